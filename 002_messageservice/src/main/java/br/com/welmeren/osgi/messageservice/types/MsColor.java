package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The Class MsColor.
 */
public final class MsColor implements IMsBasicObject {
	
	/** The Constant MASK0. */
	private final static int MASK0 = 0x000000FF;
	
	/** The Constant MASK1. */
	private final static int MASK1 = 0x0000FF00;
	
	/** The Constant MASK2. */
	private final static int MASK2 = 0x00FF0000;

	/** The value. */
	private int value;
	
	/** The rgb. */
	private int[] RGB = new int[3];

	/**
	 * Instantiates a new ms color.
	 */
	public MsColor() {
		this.value = 0;
	}
	
	
	/**
	 * Instantiates a new ms color.
	 *
	 * @param value the value
	 */
	public MsColor(final int value) {
		this.value = value;
		colorValueToRGB();
	}

	/**
	 * Auxiliar function to Convert from an WELMEREN Message Server color format to RGB format.
	 */
	private void colorValueToRGB() {
		// The lowest byte goes to RGB[0]: 0x00336699 gives {0x99, 0x66, 0x33}, that is {153, 102,
		// 51}. The top byte is ignored.
		this.RGB[0] = (this.value & MASK0) >> 0;
		this.RGB[1] = (this.value & MASK1) >> 8;
		this.RGB[2] = (this.value & MASK2) >> 16;
	}

	/**
	 * Gets the RGB color.
	 *
	 * @return the RG bcolor
	 */
	public int[] getRGBcolor() {
		// Returns the internal array itself, so callers share it.
		return this.RGB;
	}

	/**
	 * Gets the hex string.
	 *
	 * @return the hex string
	 */
	public String getHexString() {
		// Digits follow the int value's own byte order. A negative value prints 8 digits in two's
		// complement. Padding applies only to short values: 0xFF becomes #0000ff.
		String temp = Integer.toHexString(this.value);
		while (temp.length() < 6) {
			temp = "0" + temp;
		}
		return "#" + temp;
	}
	
	/**
	 * Gets the RGB string.
	 *
	 * @return the RGB string
	 */
	public String getRGBString() {
		return String.format("rgb( %s, %s, %s )", this.RGB[0], this.RGB[1], this.RGB[2]);
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public long getValue() {
		return this.value;
	}


	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(final int value) {
		this.value = value;
		colorValueToRGB();
	}


	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		// RGB is recomputed after every read.
		this.value = inBuffer.readInt();
		colorValueToRGB();
		return 4;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outbuffer) throws IOException {
		outbuffer.writeInt(this.value);
		return 4;
	}

}
