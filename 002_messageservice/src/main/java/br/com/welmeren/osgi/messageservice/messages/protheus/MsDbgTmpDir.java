/*
 * Asks for a directory name for an environment. doWriteConn sends the environment string under the
 * MS_DBGTMPDIR code, and doReadConn stores the single string that comes back in dirName. Set
 * environment before writing, since it defaults to an empty string. dirName stays null until a
 * reply has been read.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsDbgTmpDir extends TSendAppMessage {

	public MsDbgTmpDir(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGTMPDIR), true);
	}

	public String environment = "";
	public String dirName;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		dirName = in.readMsString();
	}

}
