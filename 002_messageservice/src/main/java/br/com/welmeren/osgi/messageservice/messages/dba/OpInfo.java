/*
 * Requests OP_INFO with an empty body. It reads a readMsInt count into nCountIntens, then a string
 * into sUsers.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpInfo extends TSendDbaMessage {
	public int		nCountIntens	= 0;

	public String	sUsers;

	public OpInfo(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_INFO), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		// No status word comes first. The int is read before the string to follow the reply order,
		// and both fields are replaced on each read.
		this.nCountIntens = buffer.readMsInt().getValue();
		this.sUsers = buffer.readMsString();
	}
}
