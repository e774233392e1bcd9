package br.com.welmeren.osgi.messageservice.comm;

import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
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

}
