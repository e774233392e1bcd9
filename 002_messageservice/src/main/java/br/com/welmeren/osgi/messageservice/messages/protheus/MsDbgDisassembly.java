/*
 * Requests MS_DBGDISASSEMBLY with an empty body and decodes a counted list of position and code
 * string pairs into the bytecodes table.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgDisassembly extends TSendAppMessage {
	public MsDbgDisassembly(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGDISASSEMBLY), true);
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	private int countBytecodes = 0;
	public String[][] bytecodes;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		countBytecodes = in.readMsInt().getValue();
		String pos = "";
		String code = "";

		// A zero or negative count leaves bytecodes as it was, which is null on a fresh instance,
		// so callers must check it before use.
		if (countBytecodes <= 0)
			return;

		// Row i holds one pair in reply order, with column 0 the position and column 1 the code.
		// For example, a count of 3 gives a 3x2 array.
		this.bytecodes = new String[countBytecodes][2];

		for (int i = 0; i < countBytecodes; i++) {
			pos = in.readMsString();
			code = in.readMsString();

			this.bytecodes[i][0] = pos;
			this.bytecodes[i][1] = code;
		}
	}
}
