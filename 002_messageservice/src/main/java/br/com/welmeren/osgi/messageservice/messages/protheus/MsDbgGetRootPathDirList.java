/*
 * Has the same reply format as MsDbgGetPatchDir but is sent with MS_DBGGETROOTPATHDIRLIST and
 * includes a list of file extensions in the request. The request writes environment, cDir,
 * fileExtensions and then lDir. The reply count goes to countDir and the strings are appended to
 * directory.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;

public final class MsDbgGetRootPathDirList extends TSendAppMessage {
	public MsDbgGetRootPathDirList(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETROOTPATHDIRLIST), true);
	}

	public String environment = ""; // MsString in only
	public String cDir = ""; // MsString in only
	public MsBoolean lDir; // MsBoolean in only
	/**
	 * Starts as an empty StringList, so it is never null when written.
	 */
	public StringList fileExtensions = new StringList();// StringList in only
	public int countDir;

	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);// MsString
		out.writeMsString(cDir);
		// The extension list sits between cDir and lDir. Moving this write changes the position of
		// every field after it.
		out.writeStringList(fileExtensions);
		out.writeMsBoolean(lDir);
	}

	public ArrayList<String> directory = new ArrayList<>();

	public void doReadConn(TMemoryStream in) throws IOException {
		countDir = in.readMsInt().getValue();
		for (int i = 0; i < countDir; i++) {
			directory.add(in.readMsString());
		}
	}

}
