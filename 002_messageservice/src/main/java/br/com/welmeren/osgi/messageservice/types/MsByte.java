package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar char do WELMEREN Message Server (1 byte).
 * Especificado para diferenciar com um char nativo.
 */
public final class MsByte implements IMsBasicObject {

	/** The value. */
	private short value = 0;

	/**
	 * Gets the value.
	 * @return value
	 */
	public short getValue() {
		return this.value;
	}
	
	/**
	 * Sets the value.
	 * @param value
	 */
	public void setValue(final short value) {
		if (value >= 0 && value <= 255) {
			this.value = value;
		} else {
			throw new IllegalArgumentException("bad data");
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// Unsigned read: wire bytes 0x80 to 0xFF are stored as 128 to 255.
		this.value = (short) inBuffer.readUnsignedByte();
		return 1;
	}
	
	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		// Only the low 8 bits go out; 255 is written as 0xFF.
		outBuffer.writeByte((byte) this.value);
		return 1;
	}
}
