/*
 * Sends OP_GETDIAGFILE with the file name as the only request field. It reads back a readMsUint16
 * status and, only on status 0, the file text.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpDiagFile extends TSendDbaMessage {
	/**
	 * Starts as "", so after a nonzero retError callers see an empty string rather than null.
	 */
	public String		buffer	= "";
	public int			retError;
	/**
	 * Input: assign it before the request is written, since doWriteConn sends it as is.
	 */
	public String		file;

	public OpDiagFile(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_GETDIAGFILE), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsString(this.file);
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		this.retError = in.readMsUint16().getValue();

		if (this.retError == 0) {
			this.buffer = in.readMsString();
		}
	}
}
