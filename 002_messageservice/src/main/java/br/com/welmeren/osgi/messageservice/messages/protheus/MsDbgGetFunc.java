/*
 * Sends MS_DBGGETFUNC with an empty body. It reads an MsInt count of string pairs and stores each
 * pair in the map returned by getFunctions.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MsDbgGetFunc extends TSendAppMessage {
	private final Map<String, String> functions = new HashMap<String, String>();

	public MsDbgGetFunc(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETFUNC), true);
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	/**
	 * Returns the field itself, so any change a caller makes shows up in this message's map.
	 */
	public Map<String, String> getFunctions() {
		return functions;
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		int size = in.readMsInt().getValue();
		for (int i = 0; i < size; i++) {
			// The first string read becomes the key and the second the value. A repeated key keeps
			// only its last value, so the map can hold fewer entries than the count.
			functions.put(in.readMsString(), in.readMsString());
		}
	}

}
