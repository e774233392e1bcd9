/*
 * Sends an environment name and then a patch file path under the MS_DBGVALIDPATCH code, and reads
 * back two strings into messageError and messageOldPrograms. Both request fields default to empty
 * strings, so an unset field is written as empty rather than null.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Valida um patch do Protheus
 *
 */
final public class MsDbgValidPatch extends TSendAppMessage {

	public MsDbgValidPatch(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGVALIDPATCH), true);
	}

	public String environment = "";
	public String patchFile = "";
	public String messageError;
	public String messageOldPrograms;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
		out.writeMsString(patchFile);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		// The two reply strings are read in this fixed order, so swapping these lines would put
		// the program text in messageError and the error text in messageOldPrograms.
		messageError = in.readMsString();
		messageOldPrograms = in.readMsString();
	}

}
