/*
 * Builds the outgoing MS_REMOTESTARTED message. Callers fill the public fields after construction,
 * and doWriteConn then writes them into a TMemoryStream in one fixed order. doReadConn does
 * nothing, so no field changes from a reply.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsRemoteStarted extends TSendAppMessage {
	/**
	 * These handle and numeric fields start as null. doWriteConn passes them to the stream as they
	 * are, so assign them before writing.
	 */
	public MsInt rtype;
	public MsInt plugin;
	public String prog = "";
	public MsHandleT dbgid;
	public MsBoolean twoTier;
	public String env = "";
	public String key = "";
	public StringList params = new StringList();
	public MsHandleC connID;
	public MsInt sResW;
	public MsInt sResH;

	/**
	 * Construtor
	 */
	public MsRemoteStarted(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_REMOTESTARTED), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		// The order of these writes is the message layout. Inserting or moving a field shifts
		// every field written after it.
		out.writeMsInt(rtype);
		out.writeMsInt(plugin);
		out.writeMsString(prog);
		out.writeMsHandleT(dbgid);
		out.writeMsBoolean(twoTier);
		out.writeMsString(env);
		out.writeMsString(key);
		out.writeStringList(params);
		out.writeMsHandleC(connID);
		out.writeMsInt(sResW);
		out.writeMsInt(sResH);
		// hasError is declared below this method, but it is still written last, after sResW and
		// sResH.
		out.writeMsInt(hasError);
	}

	public MsInt hasError;

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		//Nao implementado
	}
}
