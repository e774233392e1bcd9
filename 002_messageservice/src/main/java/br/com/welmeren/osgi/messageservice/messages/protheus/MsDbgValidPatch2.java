/*
 * Sends the same request as MsDbgValidPatch, environment and then patch file, but under the
 * MS_DBGVALIDPATCH2 code. It reads a reply of two strings and one integer, exposed only through
 * getters. The results start as empty strings and 0, so getters called before doReadConn return
 * those defaults.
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
final public class MsDbgValidPatch2 extends TSendAppMessage {

	public MsDbgValidPatch2(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGVALIDPATCH2), true);
	}

	public String environment = "";
	public String patchFile = "";

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
		out.writeMsString(patchFile);
	}

	private String errorMessage = "";
	private String files = "";
	private int isSigned;

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFiles() {
		return files;
	}

	public int getIsSigned() {
		return isSigned;
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		errorMessage = in.readMsString();
		files = in.readMsString();
		// The integer follows the two strings on the stream and is unwrapped from MsInt to a plain
		// int; this code gives no particular value a meaning.
		isSigned = in.readMsInt().getValue();
	}

}
