/*
 * Sends MS_DBGDEFRAGRPO with a single canGenerateUpdate flag, which is false unless the caller
 * changes it, and reads back a boolean result.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgDefragRpo extends TSendAppMessage {
	public MsDbgDefragRpo(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGDEFRAGRPO), true);
	}

	public MsBoolean canGenerateUpdate = new MsBoolean(false);
	public MsBoolean result;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsBoolean(canGenerateUpdate);
	}

	public String errorMessage = "";

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		// GRAVA RETORNO DO SERVIDOR
		result = in.readMsBoolean();
		// The reply carries an error string only when the result is false, so the string is read
		// only in that case. On success, errorMessage keeps its earlier value, which is empty by
		// default.
		if (!result.getValue()) {
			// TRABALHA MENSAGEM DE ERRO, SE TIVER
			errorMessage = in.readMsString();
		}
	}
}
