package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar unsigned long of the WELMEREN Message Server. Especificado
 * para diferenciar com um int nativo.
 * Representa um identificador de uma thread.
 */
public final class MsHandleT implements IMsBasicObject {
	
	/** The Constant MASK. */
	private final static long MASK = 0x00000000FFFFFFFFL;
	
	/** The Constant UINTMAX. */
	private static final long UINTMAX = 0x00000000FFFFFFFFL;

	/** The value. */
	private long value;
	
	/**
	 * Instantiates a new ms handle t.
	 */
	public MsHandleT() {
		this.value = 0;
	}
	
	public MsHandleT(final long threadID) {
		// The mask keeps the low 32 bits as unsigned: -1L becomes 4294967295.
		this.value = threadID & MASK;
	}
	
	/**
	 * Gets the value.
	 * @return the value
	 */
	public long getValue() {
		return this.value;
	}
	
	
	/**
	 * Sets the value.
	 * @param value the new value
	 */
	public void setValue(final long value) {
		if ((value >= 0) && (value <= UINTMAX)) {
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
		// readInt is signed; the mask turns 0xFFFFFFFF into 4294967295 instead of -1.
		this.value = inBuffer.readInt() & MASK;
		return 4;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		// Narrowing keeps the low 32 bits, which reverses the masked read.
		outBuffer.writeInt((int)this.value);
		return 4;
	}
}
