/*
 * Sends the expression in evalExpression under MS_DBGEVAL and reads the result back as a type and
 * a value text.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgEval extends TSendAppMessage {
	public MsDbgEval(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGEVAL), true);
	}

	public String evalExpression;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(evalExpression);
	}

	public String valType = "";
	public String valStr = "";

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		// The type arrives as a single MsChar and is turned into a one-character string, so
		// valType has the same Java type as valStr for callers.
		valType = String.valueOf(in.readMsChar().getValue());
		valStr = in.readMsString();
	}
}
