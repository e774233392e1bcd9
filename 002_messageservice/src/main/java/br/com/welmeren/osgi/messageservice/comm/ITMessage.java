package br.com.welmeren.osgi.messageservice.comm;

import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Interface for basic message operations implements for all message classes.
 */
public interface ITMessage {

	/**
	 * Function to be used in writing to the connection.
	 *
	 * @param outStream stream to write the message to
	 * @throws IOException exception on writing to connection
	 */
	void doWriteConn(TMemoryStream outStream) throws IOException;

	/**
	 * Function for reading the connection.
	 *
	 * @param inStream stream to read the message from
	 * @throws IOException IOException exception on reading connection
	 */
	void doReadConn(TMemoryStream inStream) throws IOException;
	

}
