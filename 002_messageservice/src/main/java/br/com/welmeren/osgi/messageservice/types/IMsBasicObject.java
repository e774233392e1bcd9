package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A factory for creating MsBasicObject objects.
 */
public interface IMsBasicObject {
	
	/**
	 * Read.
	 * 
	 * @param inbuffer
	 *            the inbuffer
	 * @return the int
	 * @throws IOException
	 */
	public int read(final DataInputStream inbuffer) throws IOException;

	/**
	 * Write.
	 * 
	 * @param outbuffer
	 *            the outbuffer
	 * @return the int
	 * @throws IOException
	 */
	public int write(final DataOutputStream outbuffer) throws IOException;
}
