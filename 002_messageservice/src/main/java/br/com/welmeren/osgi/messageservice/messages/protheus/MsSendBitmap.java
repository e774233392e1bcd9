/*
 * Builds the outgoing MS_SENDBITMAP request, which writes only a name string. When the reply is
 * read, the buffer field is replaced with the binary buffer read from the stream.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSendBitmap extends TSendAppMessage {
	public String cName = "";
	/**
	 * The buffer starts empty, so it is never null before a reply. doReadConn assigns a new
	 * instance rather than filling this one.
	 */
	public TBinaryBuffer buffer = new TBinaryBuffer();

	/**
	 * Construtor
	 */
	public MsSendBitmap(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SENDBITMAP), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsString(cName);
	}

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		// This replaces the whole object, so any reference kept to the old buffer will not see the
		// reply data.
		buffer = in.readTBinaryBuffer();
	}
}
