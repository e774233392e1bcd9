/*
 * Decodes an MS_DBGEXCEPTION message from the server; its write hook is empty, so this class sends
 * no body. doReadConn reads the exception line and text, then a frame count, and fills four
 * parallel lists with one entry per frame.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;

public final class MsDbgException extends TReceiveAppMessage {
	public MsDbgException(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGEXCEPTION), true);
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public ArrayList<ArrayList<String>> stack = new ArrayList<ArrayList<String>>();
	public int exceptionLine;
	public String exceptionText = "";
	public int exceptionCount;
	public ArrayList<String> exceptionLines = new ArrayList<String>();
	public ArrayList<String> exceptionFunctions = new ArrayList<String>();
	public ArrayList<String> exceptionPrograms = new ArrayList<String>();
	public ArrayList<String> exceptionParameters = new ArrayList<String>();

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		// Each int in this message is taken through getInvertedValue, including the frame count,
		// so the loop bound depends on that conversion.
		exceptionLine = in.readMsInt().getInvertedValue();
		exceptionText = in.readMsString();
		exceptionCount = in.readMsInt().getInvertedValue();
		// Entry i of each list describes the same frame: line as text, function, program and
		// parameters, read in that order. The lists are appended to and never cleared, so reading
		// twice on one instance adds to the frames already there.
		for (int i = 0; i < exceptionCount; i++) {
			exceptionLines
					.add(String.valueOf(in.readMsInt().getInvertedValue()));
			exceptionFunctions.add(in.readMsString());
			exceptionPrograms.add(in.readMsString());
			exceptionParameters.add(in.readMsString());
		}
	}
}
