/*
 * Requests the call stack with MS_DBGSTACK and an empty request body. The reply is an MsInt frame
 * count. Each frame then has one MsInt and three MsStrings, which are stored in stackTrace as four
 * strings per frame.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MsDbgGetStack extends TSendAppMessage {
	private List<List<String>> stackTrace = null;

	public MsDbgGetStack(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGSTACK), true);
	}

	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public List<List<String>> getStackTrace() {
		return stackTrace;
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		int countStacks = in.readMsInt().getValue(); // MsInt out only

		// A zero or negative count returns here before stackTrace is created, so getStackTrace
		// then returns null rather than an empty list.
		if (countStacks <= 0)
			return;

		stackTrace = new ArrayList<>();
		// Runs from 1 to countStacks inclusive, which is the same number of passes as a zero-based
		// loop.
		for (int i = 1; i <= countStacks; i++) {
			ArrayList<String> tmp = new ArrayList<>();
			// The integer is stored as text so that each frame is a list of strings. For example,
			// 12 becomes "12".
			tmp.add(Integer.toString(in.readMsInt().getValue())); // MsInt
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString
			stackTrace.add(tmp);
		}
	}

}
