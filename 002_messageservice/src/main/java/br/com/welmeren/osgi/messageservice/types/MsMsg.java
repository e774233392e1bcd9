package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar msg of the WELMEREN Message Server (2 bytes).
 * Especificado para diferenciar com um char nativo.
 * Representa uma mensagem de um evento.
 */
public final class MsMsg implements IMsBasicObject {

	/** The Constant MASK. */
	private final static int MASK = 0x0000FFFF;
	
	/** The value. */
	private int value;
	
	/**
	 * Instantiates a new ms msg.
	 */
	public MsMsg() {
		this.value = 0;
	}
	
	/**
	 * Instantiates a new ms msg.
	 *
	 * @param value the value
	 */
	public MsMsg(final int value) {
		// Stored without masking; only write cuts the value to 16 bits.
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
	 * @param value            the new value
	 */
	public void setValue(final int value) {
		this.value = value;
	}


	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// readChar yields an unsigned 16-bit value, from 0 to 65535.
		this.value = inBuffer.readChar();
		return 2;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		// The mask keeps the low 16 bits: 0x12345 is written as 0x2345.
		outBuffer.writeChar((char) (this.value & MASK));
		return 2;
	}

}
