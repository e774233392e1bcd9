/*
 * Reads OP_LOCKINFO with no request body. The reply is a readMsUint16 status and, on 0, a text
 * block kept in infoBuffer.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpGetLockInfo extends TSendDbaMessage {
	/**
	 * Null until a reply with retStatus 0 has been read, because it has no initialiser.
	 */
	public String	infoBuffer;
	public int	retStatus;

	public OpGetLockInfo(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_LOCKINFO), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		this.retStatus = buffer.readMsUint16().getValue();
		if (this.retStatus == 0) {
			this.infoBuffer = buffer.readMsString();
		}
	}
}
