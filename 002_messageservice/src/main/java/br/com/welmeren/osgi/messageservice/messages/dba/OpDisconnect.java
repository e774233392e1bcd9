/*
 * Sends OP_DISCONNECT with no request body and reads nothing from the reply.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpDisconnect extends TSendDbaMessage {
	public OpDisconnect(final MsHandleC componentId) {
		// The only dba operation in these files that passes false as the third constructor
		// argument. Otherwise it has the same shape as OpClearLog.
		super(componentId, new MsMsgDba(TConstantes.OP_DISCONNECT), false);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
	}
}
