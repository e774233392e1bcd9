/*
 * Sends MS_DBGGETAPVERSION with no body of its own and keeps the single MsChar from the reply in
 * apVersion.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetApVersion extends TSendAppMessage {
	public MsDbgGetApVersion(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETAPVERSION), true);
	}

	public char apVersion;// MsChar out only

	/**
	 * Writes nothing, because this request has no fields of its own.
	 */
	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		apVersion = in.readMsChar().getValue();
	}

}
