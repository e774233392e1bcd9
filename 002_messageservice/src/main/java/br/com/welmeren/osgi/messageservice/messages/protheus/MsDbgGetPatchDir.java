/*
 * Lists directory entries for an environment through MS_DBGGETPATCHDIR. The request writes
 * environment, cDir and the lDir flag in that order. The reply is an MsInt count, which is kept in
 * countDir, followed by that many strings appended to directory.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;

/*Obtem todos arquivos de um diretorio.
*/

public final class MsDbgGetPatchDir extends TSendAppMessage {
	public MsDbgGetPatchDir(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETPATCHDIR), true);
	}

	public String environment = ""; // MsString in only
	public String cDir = ""; // MsString in only
	/**
	 * Has no default, unlike the two strings above, so it is null unless assigned.
	 */
	public MsBoolean lDir; // MsBoolean in only
	public int countDir;

	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);// MsString
		out.writeMsString(cDir);
		out.writeMsBoolean(lDir);
	}

	public ArrayList<String> directory = new ArrayList<>();

	public void doReadConn(TMemoryStream in) throws IOException {
		countDir = in.readMsInt().getValue();
		// A zero or negative count reads nothing. Strings are appended, so entries from an earlier
		// read on the same object remain in directory.
		for (int i = 0; i < countDir; i++) {
			directory.add(in.readMsString());
		}
	}

}
