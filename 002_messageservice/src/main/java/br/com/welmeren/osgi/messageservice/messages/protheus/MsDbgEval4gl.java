/*
 * Sends the expression in evalExpression under MS_DBGEVAL4GL and stores the type and value strings
 * from the reply in valType and valStr.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgEval4gl extends TSendAppMessage {
	public MsDbgEval4gl(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGEVAL4GL), true);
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
		// Here the type is read as a full string rather than a single char, so it may be longer
		// than one character; the value string follows it.
		valType = in.readMsString();
		valStr = in.readMsString();
	}
}
