/*
 * Builds the MS_DBGGETACTION message. The request carries only the chosen debug action, written as
 * a single MsChar. The reply fills programName, programFull, sourceLine and breakPointExp in that
 * order. It is the only message in this set that extends TReceiveAppMessage.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDbgAct;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetAction extends TReceiveAppMessage {
	public MsDbgGetAction(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETACTION), true);
	}

	/**
	 * Defaults to DBGACT_NONE, so a request sent without setting it carries that action's value.
	 */
	public MsDbgAct debugAction = TConstantes.DBGACT_NONE;

	public String programName;// MsString out only

	public String programFull;// MsString out only

	public int sourceLine;// MsInt out only

	public String breakPointExp;// MsString out only

	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsChar(new MsChar(debugAction.getValue()));
	}

	/**
	 * The reads must follow the reply layout: two strings, an MsInt line number, then a string.
	 * Swapping any two reads misaligns every field after them.
	 */
	public void doReadConn(TMemoryStream in) throws IOException {
		programName = in.readMsString();
		programFull = in.readMsString();
		sourceLine = in.readMsInt().getValue();
		breakPointExp = in.readMsString();
	}

}
