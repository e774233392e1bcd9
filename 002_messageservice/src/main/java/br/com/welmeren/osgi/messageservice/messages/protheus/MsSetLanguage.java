/*
 * Handles the incoming MS_SETLANGUAGE message, which holds one character value. doReadConn reads
 * that value, and no reply payload is written.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSetLanguage extends TReceiveAppMessage {
	/**
	 * This is null until doReadConn assigns the value from the stream.
	 */
	public MsChar language;

	/**
	 * Construtor
	 */
	public MsSetLanguage(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SETLANGUAGE));
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
	}

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		// Only one MsChar is read here. Any further data in the stream is left for whatever reads
		// after this method.
		language = in.readMsChar();
	}
}
