/*
 * Asks the server under MS_DBGFILECOPY to copy sourceFile to targetFile with a compact flag, and
 * reads a boolean reply into bRet.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgFileCopy extends TSendAppMessage {
	/**
	 * None of the three request fields has a default, so all must be assigned before writing. They
	 * go out as source, then target, then compact.
	 */
	public String sourceFile;
	public String targetFile;
	public MsBoolean compact;
	public MsBoolean bRet;

	public MsDbgFileCopy(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGFILECOPY), true);
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(this.sourceFile);
		out.writeMsString(this.targetFile);
		out.writeMsBoolean(this.compact);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		bRet = in.readMsBoolean();
	}

}
