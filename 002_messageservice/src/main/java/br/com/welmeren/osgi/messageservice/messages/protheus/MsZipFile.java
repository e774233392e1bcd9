/*
 * Handles the incoming MS_ZIPFILE message. doReadConn reads a source file, an output file and a
 * password as strings. doWriteConn writes back one boolean, bRet, and true is passed as the third
 * argument to the parent constructor.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsZipFile extends TReceiveAppMessage {
	/**
	 * This is null by default. Its value at the time doWriteConn runs is what gets written.
	 */
	public MsBoolean bRet;

	/**
	 * Construtor
	 */
	public MsZipFile(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_ZIPFILE), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsBoolean(bRet);
	}

	public String cSourceFile = "";
	public String cOutputFile = "";
	public String cPassword = "";

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		// Read order is source file, output file, then password. Reordering these reads puts each
		// string into the wrong field.
		cSourceFile = in.readMsString();
		cOutputFile = in.readMsString();
		cPassword = in.readMsString();
	}
}
