package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar char do WELMEREN Message Server (1 byte).
 * Especificado para diferenciar com um char nativo.
 */
public class MsChar implements IMsBasicObject {

	/** The value. */
	private byte value;

	/**
	 * Instantiates a new ms char.
	 */
	public MsChar() {
		this.value = 0;
	}
	
	/**
	 * Instantiates a new ms char.
	 *
	 * @param value the value
	 */
	public MsChar(final char value) {
		setValue(value);
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public char getValue() {
		// The byte widens with sign extension, so stored values -128 to -1 come back as U+FF80 to
		// U+FFFF.
		return (char) this.value;
	}

	/**
	 * Sets the value.
	 *
	 * @param value            the new value
	 */
	public void setValue(final char value) {
		// Keeps only the low 8 bits of the char. 'é' (U+00E9) is stored as byte -23, and any char
		// above U+00FF loses its high byte.
		this.value = (byte) value;
	}


	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		this.value = inBuffer.readByte();
		return 1;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		outBuffer.writeByte(this.value);
		return 1;
	}

}
