/*
 * Sends MS_DBGENDBUILD with one abort flag and expects no reply payload. The flag starts false, so
 * a caller that never calls setAbort sends false.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgEndBuild extends TSendAppMessage {
	public MsDbgEndBuild(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGENDBUILD), true);
	}

	private MsBoolean bAbort = new MsBoolean(false);

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsBoolean(getAbort());
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
	}

	public MsBoolean getAbort() {
		return bAbort;
	}

	/**
	 * Stores a fresh MsBoolean instead of changing the current one, so a wrapper previously
	 * returned by getAbort is left as it was.
	 */
	public void setAbort(boolean abort) {
		this.bAbort = new MsBoolean(abort);
	}
}
