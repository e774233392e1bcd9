/*
 * Fetches OP_GETDIAGLOG. It is the only operation here whose request body comes from the base
 * class's writeConnTop. The reply is a status and, on 0, the log text.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpDiaglog extends TSendDbaMessage {
	/**
	 * Has no initialiser, so it stays null whenever retError is nonzero.
	 */
	public String		buffer;
	public int			retError;

	public OpDiaglog(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_GETDIAGLOG), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		super.writeConnTop(out);
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		this.retError = in.readMsUint16().getValue();

		if (this.retError == 0) {
			this.buffer = in.readMsString();
		}
	}
}
