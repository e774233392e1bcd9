/*
 * Requests OP_CLEARLOG for a component handle. Both stream hooks are empty, so the op code and the
 * true flag given to TSendDbaMessage describe the whole operation.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpClearLog extends TSendDbaMessage {
	public OpClearLog(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_CLEARLOG), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
	}
}
