package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.types.MsByte;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MsgUtils {

	private MsgUtils() {
	}
	
	/**
	 * Reads an int length, then that many bytes. A negative length throws IOException, and zero
	 * returns an empty array.
	 */
	public static byte[] readBytes(TMemoryStream in) throws IOException {
		final MsInt msSize = in.readMsInt();				
		int buferSize = msSize.getValue();
		if (buferSize < 0) {
			throw new IOException("Invalid buffer size: " + buferSize);
		}
		// Capacity is capped at 8192 so a large declared size does not allocate everything up
		// front.
		final ByteArrayOutputStream byteArray = new ByteArrayOutputStream(Math.min(buferSize, 8192));
		for (int i = 0; i < buferSize; i++) {			
			final MsByte msByte = in.readMsByte();
			byteArray.write((byte)msByte.getValue());			
		}
		return byteArray.toByteArray();
	}

	
}
