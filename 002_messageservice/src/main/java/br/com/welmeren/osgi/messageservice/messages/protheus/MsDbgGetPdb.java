/*
 * Sends MS_DBGGETPDB with one source name string and stores the single MsString reply in pdbInfo.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetPdb extends TSendAppMessage {
	public MsDbgGetPdb(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETPDB), true);
	}

	public String sourceName = ""; // MsString in only - Nome do fonte
	/**
	 * Null until doReadConn assigns it.
	 */
	public String pdbInfo; // MsString out only - conteudo PDB

	public void doWriteConn(TMemoryStream out) throws IOException {
		// sourceName defaults to an empty string, so an unset name is sent as empty text rather
		// than null.
		out.writeMsString(sourceName);
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		pdbInfo = in.readMsString();
	}

}
