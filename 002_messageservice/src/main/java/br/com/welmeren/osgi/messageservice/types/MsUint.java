package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe para representar unsigned long of the WELMEREN Message Server. Especificado
 * para diferenciar com um int nativo.
 */
public final class MsUint implements IMsBasicObject {
	
	/** The Constant MASK. */
	private final static int MASK = 0x0000FFFF;

	private static final long UINTMAX = 0x00000000FFFFFFFFL;
	
	/** The value. */
	private long value;
	
	/**
	 * Instantiates a new ms uint.
	 */
	public MsUint() {
		this.value = 0;
	}
	
	/**
	 * Unboxing a null Long throws NullPointerException, and no range check is made here.
	 */
	public MsUint(final Long value) {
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
		final int high = inBuffer.readUnsignedShort();
		final int low = inBuffer.readUnsignedShort();

		// Joins two unsigned 16-bit halves, high half first. Bytes FF FF FF FF give 4294967295,
		// the same as an unsigned big-endian 32-bit read.
		this.value = ( ((long) high << 16) | (low & MASK) );

		return 4;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		// Narrowing keeps the low 32 bits, so values from 0 to 4294967295 come back unchanged
		// through read.
		outBuffer.writeInt((int)this.value);
		return 4;
	}

}
