package br.com.welmeren.osgi.messageservice.comm;

import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;

/**
 * Context manager definition
 */
public class TMsgCliManager {

	/**
	 * Declares connection state only; nothing here assigns these fields, so they start null.
	 */
	protected Socket sock;
	protected URI address;
	protected DataInputStream bufferIn;
	protected DataOutputStream bufferOut;
	protected TMemoryStream memInstream;
	protected MsHandleC connId;

	/**
	 * Opens the connection. This default opens nothing and returns null.
	 */
	public ServerOsInfo connect(int connType, String connector) throws IOException {
		return null;
	}

	public boolean isConnected() {
		return false;
	}

	/**
	 * Checks the connection for the given connection type. This default returns false.
	 */
	public boolean isConnected(int connType) {
		return false;
	}

	public void forceCloseBufferInputStream() throws IOException {
	}

	public boolean isMonitorConnected() {
		return false;
	}

	public void close() throws Exception {
	}

}
