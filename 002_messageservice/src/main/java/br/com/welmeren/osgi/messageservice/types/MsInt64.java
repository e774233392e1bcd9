package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar int of the WELMEREN Message Server (8 bytes).
 * Especificado para diferenciar com um int nativo.
 */
public class MsInt64 implements IMsBasicObject {

	/** The value. */
	private long value;
	
	/**
	 * Instantiates a new ms int64.
	 */
	public MsInt64() {
		this.value = 0;
	}
	/**
	 * Instantiates a new ms int64.
	 * @param value the value
	 */
	public MsInt64(final long value) {
		this.value = value;
	}
	/**
	 * Gets the value.
	 * @return the value
	 */
	public long getValue() {
		return this.value;
	}
	
	/**
	 * Gets the value with its byte order reversed.
	 * 
	 */
	public long getInvertedValue() {
		// Little-endian reading of the same eight bytes: 0x0102030405060708 becomes
		// 0x0807060504030201.
		return Long.reverseBytes(this.value);
	}
	
	/**
	 * Sets the value.
	 * @param value	the new value
	 */
	public void setValue(final long value) {
		this.value = value;
	}
	
	
	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// Eight bytes, big-endian and signed.
		this.value = inBuffer.readLong();
		return 8;
	}
	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		outBuffer.writeLong(this.value);
		return 8;
	}

}
