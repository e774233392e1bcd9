/*
 * Sends the MS_DBGRPOCHKINTEGRITY message carrying only the environment name passed to the
 * constructor. The reply is decoded into a boolean result followed by a message string, and both
 * are left in public fields for the caller to read afterwards.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgChkIntegrity extends TSendAppMessage {
	public MsDbgChkIntegrity(MsHandleC componentId, String env) {
		super(componentId, new MsMsg(TConstantes.MS_DBGRPOCHKINTEGRITY), true);
		this.environment = env;
	}

	public String environment = "";
	/**
	 * Null until doReadConn has run.
	 */
	public MsBoolean result;
	public String message;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		result = in.readMsBoolean();
		message = in.readMsString();
	}
}
