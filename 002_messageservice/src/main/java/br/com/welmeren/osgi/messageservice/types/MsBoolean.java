package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar boolean do WELMEREN Message Server (1 byte). Written as 1 or 0; any
 * nonzero byte reads as true.
 */
public final class MsBoolean implements IMsBasicObject {

	/** The value. */
	private boolean value;

	/**
	 * Instantiates a new ms boolean.
	 */
	public MsBoolean() {
		this.value = false;
	}

	/**
	 * Instantiates a new ms boolean.
	 * 
	 * @param value
	 *            the value
	 */
	public MsBoolean(final boolean value) {
		this.value = value;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public boolean getValue() {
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
		this.value = inBuffer.readBoolean();
		return 1;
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
		outBuffer.writeBoolean(this.value);
		return 1;
	}
}
