/*
 * Provides a static helper, with no instances, that reads a length-prefixed byte array from a
 * TMemoryStream.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MsgUtils {

	private MsgUtils() {
	}
	
	public static byte[] readBytes(TMemoryStream in) throws IOException {
		int bufferSize = in.readMsInt().getValue();
		// A negative declared length throws an IOException before any byte is read, and a length
		// of 0 returns an empty array.
		if (bufferSize < 0) {
			throw new IOException("Invalid buffer size: " + bufferSize);
		}
		// The initial capacity is capped at 8192. For example, a declared length of 100000 starts
		// at 8192 bytes and the array grows as bytes are read.
		final ByteArrayOutputStream byteArray = new ByteArrayOutputStream(Math.min(bufferSize, 8192));
		for (int i = 0; i < bufferSize; i++) {			
			byteArray.write(in.readMsByte().getValue());			
		}
		return byteArray.toByteArray();
	}

	
}
