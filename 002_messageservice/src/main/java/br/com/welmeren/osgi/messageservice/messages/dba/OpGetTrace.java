package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpGetTrace extends TSendDbaMessage {
	public int		retError;

	public double	retTime;
	
	public String	buffer;
	
	public String	threadID;
	
	public MsInt	sizeBuffer;

	public OpGetTrace(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_GETTRACE), true);
	}

	/**
	 * threadID goes first, then sizeBuffer; this order is part of the request layout. Both must be
	 * set before sending.
	 */
	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
		buffer.writeMsString(this.threadID);
		buffer.writeMsInt(this.sizeBuffer);
	}

	/**
	 * On a non-zero retError neither retTime nor buffer is read, so a reused instance keeps the
	 * values from an earlier reply.
	 */
	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		this.retError = buffer.readMsUint16().getValue();
		if (this.retError == 0) {
			this.retTime = buffer.readMsDouble().getValue();
			this.buffer = buffer.readMsString();
		}
	}
}
