/*
 * Handles the incoming MS_UNZIPFILE message. doReadConn reads three strings: a packed file, an
 * output directory and a password. doWriteConn writes back one boolean, bRet. Like MsZipFile and
 * MsUserClsid, it passes true as a third argument to its parent constructor.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsUnzipFile extends TReceiveAppMessage {
	/**
	 * This is null by default. Whatever value it holds when doWriteConn runs is the value written
	 * back.
	 */
	public MsBoolean bRet;

	/**
	 * Construtor
	 */
	public MsUnzipFile(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_UNZIPFILE), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsBoolean(bRet);
	}

	public String cPackedFile = "";
	public String cOutDir = "";
	public String cPassword = "";

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		// Read order is packed file, output directory, then password. Each field stays an empty
		// string until its read completes.
		cPackedFile = in.readMsString();
		cOutDir = in.readMsString();
		cPassword = in.readMsString();
	}
}
