/*
 * Builds the outgoing MS_SENDINCLUDE request. doWriteConn writes a file name followed by a binary
 * buffer, and the single boolean in the reply is read into bSuccess.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSendInclude extends TSendAppMessage {
	public String sFileName = "";
	/**
	 * This field has no default, unlike the buffer fields of the other messages, so it stays null
	 * until the caller assigns the file contents before writing.
	 */
	public TBinaryBuffer aFBuffer ;
	public MsBoolean bSuccess;

	/**
	 * Construtor
	 */
	public MsSendInclude(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SENDINCLUDE), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsString(sFileName);
		out.writeTBinaryBuffer(aFBuffer);
	}

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		// This stays null until a reply has been read.
		bSuccess = in.readMsBoolean();
	}
}
