/*
 * Queries OP_IS_CONNECTION_ENABLED with an empty request. The reply holds a readMsUint16 status
 * and, only when that status is 0, one readMsByte value stored in buffer.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpConnectionEnabled extends TSendDbaMessage {
	public int retError;
	/**
	 * Untouched when retError is nonzero, so it keeps 0 on a fresh instance or its last value on a
	 * reused one.
	 */
	public short buffer;

	public OpConnectionEnabled(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_IS_CONNECTION_ENABLED), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		this.retError = in.readMsUint16().getValue();

		if (this.retError == 0) {
			this.buffer = in.readMsByte().getValue();
		}
	}
}
