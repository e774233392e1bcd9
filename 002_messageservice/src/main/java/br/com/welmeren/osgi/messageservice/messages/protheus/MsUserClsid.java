/*
 * Handles the incoming MS_USERCLSID message, which has no input to read. doWriteConn writes back
 * the one string held in sCLSID.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsUserClsid extends TReceiveAppMessage {
	/**
	 * Construtor
	 */
	public MsUserClsid(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_USERCLSID), true);
	}

	/**
	 * This defaults to an empty string, so an empty value is written if nothing assigns it before
	 * doWriteConn runs.
	 */
	public String sCLSID = "";

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsString(sCLSID);
	}

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
	}
}
