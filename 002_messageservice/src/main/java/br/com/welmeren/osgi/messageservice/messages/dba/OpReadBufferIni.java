package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpReadBufferIni extends TSendDbaMessage {
	public String	bufferIni;
	
	short retError;

	public boolean bSuccess = false;

	public OpReadBufferIni(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_READBUFFERINI), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	/**
	 * The status is read as a signed short. Only when it is 0 is the string decoded with the
	 * ISO-8859-1 charset and bSuccess set; a failure leaves bSuccess as it was.
	 */
	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		
		this.retError = buffer.readMsShort().getValue();
		if (this.retError == 0) {
			this.bufferIni = buffer.readMsString("iso-8859-1");
			this.bSuccess = true;
		}

	}
}
