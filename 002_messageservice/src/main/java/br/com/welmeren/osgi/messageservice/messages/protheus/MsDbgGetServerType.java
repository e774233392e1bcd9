/*
 * Sends MS_DBGGETSERVERTYPE with no body of its own and stores the one MsString reply in
 * retServerType.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetServerType extends TSendAppMessage {
	public MsDbgGetServerType(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETSERVERTYPE), true);
	}

	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	/**
	 * Null until doReadConn runs, after which it holds the text exactly as received.
	 */
	public String retServerType = null; // MsString Out only

	public void doReadConn(TMemoryStream in) throws IOException {
		retServerType = in.readMsString();
	}

}
