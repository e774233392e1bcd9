/*
 * Sends a command string under the MS_EXECINSERVER code and turns the StringList reply into a
 * plain String array, retExec. command defaults to empty, and retExec is null until doReadConn has
 * run.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsExecInServer extends TSendAppMessage {

	public MsExecInServer(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_EXECINSERVER), true);
	}

	public String command = "";
	public String[] retExec;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(command);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		StringList retTemp = in.readStringList();
		// The array is sized from getCount, so an empty reply gives a zero-length array rather
		// than null, and each element is copied by index with getString.
		retExec = new String[retTemp.getCount()];
		for (int i = 0; i < retTemp.getCount(); i++) {
			retExec[i] = retTemp.getString(i);
		}
	}

}
