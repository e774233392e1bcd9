package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar char do WELMEREN Message Server (2 bytes). Especificado
 * para diferenciar com um char nativo.
 */
public final class MsHandleC implements IMsBasicObject {

	/** The value. */
	private int value;

	/**
	 * Instantiates a new ms handle c.
	 */
	public MsHandleC() {
		this.value = 0;
	}

	/**
	 * Instantiates a new ms handle c.
	 * 
	 * @param value
	 *            the value
	 */
	public MsHandleC(final int value) {
		// Stored as given, without the 16-bit cut that setValue applies.
		this.value = value;
	}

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
		// The char cast keeps the low 16 bits as unsigned: -1 becomes 65535 and 70000 becomes
		// 4464.
		this.value = (char) value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.
	 * DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// readChar takes two big-endian bytes as unsigned, giving 0 to 65535.
		this.value = inBuffer.readChar();
		return 2;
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
		// writeChar sends only the low 16 bits of the value.
		outBuffer.writeChar(this.value);
		return 2;
	}
}
