/*
 * Sends the MS_DBGCLEANUP message with cleanType and then environment, and expects no reply
 * payload, since doReadConn reads nothing.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgCleanUp extends TSendAppMessage {
	/**
	 * Neither field has a default, so the caller must assign both before the message is written.
	 */
	public MsInt cleanType;
	public String environment;

	public MsDbgCleanUp(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGCLEANUP), true);
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsInt(cleanType);
		out.writeMsString(environment);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
	}
}
