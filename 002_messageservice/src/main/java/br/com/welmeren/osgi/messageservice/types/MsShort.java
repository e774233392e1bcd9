package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar short do WELMEREN Message Server (2 bytes, signed). MsUint16 is its
 * unsigned twin.
 */
public class MsShort implements IMsBasicObject {

	/** The value. */
	private short value;

	/**
	 * Instantiates a new ms short.
	 */
	public MsShort() {
		this.value = 0;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public short getValue() {
		return this.value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(final short value) {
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
		// Big-endian and signed: 0xFFFF arrives as -1.
		this.value = inBuffer.readShort();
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
		outBuffer.writeShort(this.value);
		return 2;
	}
}
