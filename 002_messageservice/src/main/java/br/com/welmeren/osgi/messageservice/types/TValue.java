/*
 * Holds one value of type number, string, boolean or date, chosen by a tag byte ('N', 'C', 'L',
 * 'D') that each setter sets along with its field. read takes a tag byte and then the matching
 * payload. write emits only the payload for the current tag. equals, hashCode and toString all
 * branch on that tag.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TValue implements IMsBasicObject {
	public byte type;
	public double numeric;
	public String character;
	public boolean logico;
	public MsDatetime data;

	public TValue() {
		this.type = 0;
		this.numeric = 0;
		this.logico = false;
		// Created here so that read can fill a 'D' value in place.
		this.data = new MsDatetime();
	}

	public byte getType() {
		return this.type;
	}

	public void setNumeric(double value) {
		this.numeric = value;
		this.type = (byte) 'N';
	}

	public double getNumeric() {
		return this.numeric;
	}

	public void setString(String value) {
		this.character = value;
		this.type = (byte) 'C';
	}

	public String getString() {
		return this.character;
	}

	public void setBoolean(boolean value) {
		this.logico = value;
		this.type = (byte) 'L';
	}

	public boolean getBoolean() {
		return this.logico;
	}

	public void setDate(MsDatetime value) {
		this.data = value;
		this.type = (byte) 'D';
	}

	public MsDatetime getDate() {
		return this.data;
	}

	@Override
	public int read(DataInputStream inBuffer) throws IOException {
		this.type = inBuffer.readByte();
		switch (this.type) {
		case 'C': {
			// zero-terminated string
			ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
			// Reads bytes up to the zero terminator, which is consumed but not stored.
			// DataInputStream throws EOFException if the stream ends first.
			for (byte b; (b = inBuffer.readByte()) != 0; tempOut.write(b))
				;
			// ISO-8859-1 maps each byte to exactly one char, so every byte value decodes.
			this.character = new String(tempOut.toByteArray(), "iso-8859-1");
			break;
		}

		case 'N':
			this.numeric = inBuffer.readDouble();
			break;

		case 'L':
			this.logico = inBuffer.readBoolean();
			break;

		case 'D':
			this.data.read(inBuffer);
			break;

		default:
			break;
		}

		// Returns 8 whatever the tag or the number of bytes read.
		return 8;
	}

	@Override
	public int write(DataOutputStream outBuffer) throws IOException {

		switch (this.type) {
		case 'C':
			// A 'C' value needs a non-null character here, or getBytes throws.
			byte[] b = this.character.getBytes("iso-8859-1");
			outBuffer.write(b);
			outBuffer.writeByte(0);
			break;
		case 'N':
			outBuffer.writeDouble(this.numeric);
			break;
		case 'L':
			outBuffer.writeBoolean(this.logico);
			break;
		case 'D':
			this.data.write(outBuffer);
			break;
		default:
			break;
		}
		return 8;
	}

	@Override
	public boolean equals(Object obj) {
			if (!(obj instanceof TValue other) || this.type != other.type)
				return false;

			switch (this.type) {
			case 'N':
				// Primitive double comparison, so NaN never equals NaN, while 0.0 equals -0.0.
				return this.numeric == other.numeric;
			case 'L':
				return this.logico == other.logico;
			case 'C':
				return this.character.equals(other.character);
			case 'D':
				return this.data.getValue() == other.data.getValue();
			default:
				break;
			}

		// A value whose tag is none of the four is never equal, not even to itself.
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes by tag alone, which stays consistent with equals because equal values share a
		// tag.
		return this.type;
	}

	@Override
	public String toString() {
		String pattern = "TValue [%s]";
		switch (this.type) {
		case 'N':
			return String.format(pattern, Double.toString(this.numeric));
		case 'L':
			return String.format(pattern, this.logico);
		case 'D':
			return String.format(pattern, this.data.getValue());
		case 'C':
			return String.format(pattern, this.character);
		default:
			break;
		}

		return String.format(pattern, "null");
	}
}
