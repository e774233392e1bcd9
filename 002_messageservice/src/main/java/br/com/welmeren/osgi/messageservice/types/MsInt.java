package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar int do WELMEREN Message Server (4 bytes). Especificado
 * para diferenciar com um int nativo.
 */
public class MsInt implements IMsBasicObject {

	/** The value. */
	private int value;

	/**
	 * Instantiates a new ms int.
	 */
	public MsInt() {
		this.value = 0;
	}

	/**
	 * Instantiates a new ms int.
	 * 
	 * @param value
	 *            the value
	 */
	public MsInt(final int value) {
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
	 * Gets the value with its byte order reversed.
	 * 
	 */
	public int getInvertedValue() {
		// DataInputStream reads big-endian, so this gives the little-endian reading of the same
		// four bytes: 0x11223344 becomes 0x44332211.
		return Integer.reverseBytes(this.value);
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(final int value) {
		this.value = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.
	 * DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// Big-endian and signed: 0xFFFFFFFF arrives as -1.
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
		outBuffer.writeInt(this.value);
		return 4;
	}
}
