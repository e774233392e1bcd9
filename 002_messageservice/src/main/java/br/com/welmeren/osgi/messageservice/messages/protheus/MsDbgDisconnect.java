/*
 * Defines the MS_DBGDISCONNECT message, which has an empty body in both directions. Both stream
 * hooks do nothing, so the message is identified only by the id passed to the base constructor.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * This class implements the protheus debug msg disconnect.
 */
public final class MsDbgDisconnect extends TSendAppMessage {
	public MsDbgDisconnect(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGDISCONNECT), true);
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
	}
}
