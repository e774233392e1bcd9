/*
 * Sends OP_KILLUSER with threadID as the only request field and reads back just a readMsUint16
 * status.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpKillUser extends TSendDbaMessage {
	public int		retError;

	/**
	 * Input: set it before the request is written, since doWriteConn sends it unchanged.
	 */
	public String	threadID;

	public OpKillUser(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_KILLUSER), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
		buffer.writeMsString(this.threadID);
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		// The reply carries nothing after the status, so retError is the whole result; 0 equals
		// TC_NO_ERROR.
		this.retError = buffer.readMsUint16().getValue();
	}
}
