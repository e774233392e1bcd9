/*
 * Requests OP_GETTRACE for one thread. The request writes threadID, then sizeBuffer. The reply is
 * a readMsUint16 status followed, only on 0, by a double retTime and the trace text.
 */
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
	
	/**
	 * threadID and sizeBuffer are inputs and must be set before doWriteConn runs. sizeBuffer is an
	 * MsInt object, not a primitive.
	 */
	public String	threadID;
	
	public MsInt	sizeBuffer;

	public OpGetTrace(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_GETTRACE), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsString(this.threadID);
		out.writeMsInt(this.sizeBuffer);
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		this.retError = in.readMsUint16().getValue();
		if (this.retError == 0) {
			this.retTime = in.readMsDouble().getValue();
			// On a nonzero status, retTime and buffer keep their earlier values.
			this.buffer = in.readMsString();
		}
	}
}
