package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar double do WELMEREN Message Server (8 bytes, IEEE 754, big-endian).
 */
public final class MsDouble implements IMsBasicObject {

	/** The value. */
	private double value;

	/**
	 * Instantiates a new ms double.
	 */
	public MsDouble() {
		this.value = 0;
	}

	/**
	 * Instantiates a new ms double.
	 * 
	 * @param value
	 *            the value
	 */
	public MsDouble(final double value) {
		this.value = value;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public double getValue() {
		return this.value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.
	 * DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		this.value = inBuffer.readDouble();
		return 8;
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
		outBuffer.writeDouble(this.value);
		return 8;
	}
}
