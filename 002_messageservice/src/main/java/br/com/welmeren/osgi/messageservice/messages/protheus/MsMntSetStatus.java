package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.monitor.MNTConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsMntSetStatus extends TSendAppMessage {
	/**
	 * The request is one boolean. The reply carries nothing.
	 */
	public MsMntSetStatus(MsHandleC componentId) {
		super(componentId, new MsMsg(MNTConstantes.MS_MNTSETSTATUS), true);
	}

	/**
	 * Must be set before sending.
	 */
	public MsBoolean status; // .t. ativo; .f. inativo

	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsBoolean(status);
	}

	public void doReadConn(TMemoryStream in) throws IOException {
	}

}
