/*
 * Requests OP_BUILD with an empty body and keeps the single reply string in sBuild.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpGetBuild extends TSendDbaMessage {
	public String	sBuild;

	public OpGetBuild(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_BUILD), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		// No status word comes first, so the whole payload is read as one string. OpPulseServer
		// reads the reply to the same op code identically.
		this.sBuild = buffer.readMsString();
	}
}
