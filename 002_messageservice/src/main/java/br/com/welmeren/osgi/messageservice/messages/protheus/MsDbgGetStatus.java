/*
 * Sends MS_DBGGETSTATUS with an empty body and stores the single MsBoolean reply in status.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetStatus extends TSendAppMessage {
	public MsDbgGetStatus(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETSTATUS), true);
	}

	/**
	 * Stays null until doReadConn assigns it from the reply.
	 */
	public MsBoolean status; // .t. ativo; .f. inativo

	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		status = in.readMsBoolean();
	}

}
