/*
 * Sends MS_DBGGETCOMPPARS with an empty body. It reads back an MsBoolean flag into success and
 * then one MsString into parameters.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetCompPars extends TSendAppMessage {
	public MsDbgGetCompPars(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETCOMPPARS), true);
	}

	/**
	 * Null until the reply is read, unlike parameters, which starts as an empty string.
	 */
	public MsBoolean success; // MsBoolean out only - retorno de sucesso ou falha .F.

	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public String parameters = ""; // MsString out only

	/**
	 * The flag is read before the string and both are always consumed. A false flag therefore
	 * still leaves parameters holding whatever string the reply carried.
	 */
	public void doReadConn(TMemoryStream in) throws IOException {
		success = in.readMsBoolean();
		parameters = in.readMsString();
	}

}
