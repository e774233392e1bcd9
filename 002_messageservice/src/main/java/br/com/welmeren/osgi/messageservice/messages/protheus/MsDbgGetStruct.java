/*
 * Requests the items of a named struct in a program with MS_DBGGETSTRUCT, writing programName and
 * then structName. The reply is an MsInt count followed by name and type pairs, which are stored
 * as rows of structItens.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetStruct extends TSendAppMessage {
	public MsDbgGetStruct(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETSTRUCT), true);
	}

	public String programName = ""; // MsString in only
	public String structName = ""; // MsString in only
	public String[][] structItens;

	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(programName);
		out.writeMsString(structName);
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		int countStruct = in.readMsInt().getValue(); // MsInt
		// On a zero or negative count structItens stays null, not an empty array.
		if (countStruct <= 0) {
			return;
		}

		structItens = new String[countStruct][2];
		for (int i = 0; i < countStruct; i++) {
			structItens[i][0] = in.readMsString();
			char type = in.readMsChar().getValue(); // MsChar
			// Column 0 holds the item name and column 1 holds the MsChar type as a one-character
			// string, so 'C' becomes "C".
			structItens[i][1] = String.valueOf(type);
		}
	}

}
