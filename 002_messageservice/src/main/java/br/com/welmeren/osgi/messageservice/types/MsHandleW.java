package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar Handle de tela (W) do WELMEREN Message Server.
 * Usado para diferenciar com um int nativo.
 */
public final class MsHandleW implements IMsBasicObject {

	/** The value. */
	private int value = 0;

	/** The Constant UINTMAX. */
	private static final long UINTMAX = 0x00000000FFFFFFFFL;

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public int getValue() {
		return this.value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(final int value) {
		if ((value >= 0) && ((this.value + value) <= UINTMAX)) {
			this.value = value;
		} else {
			throw new IllegalArgumentException("bad data");
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.
	 * DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// Signed 4-byte big-endian read: 0xFFFFFFFF arrives as -1.
		this.value = inBuffer.readInt();
		return 4;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream
	 * )
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		// Writes the same 4 bytes back, so a read followed by a write keeps the bits.
		outBuffer.writeInt(this.value);
		return 4;
	}
}
