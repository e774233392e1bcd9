/*
 * Handles the incoming MS_SETTHEME message, whose one field is a theme name string. doReadConn
 * fills it, and nothing is written back.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSetTheme extends TReceiveAppMessage {
	/**
	 * This starts empty until read, so a message that has not been parsed gives an empty theme
	 * name rather than null.
	 */
	public String theme = "";

	/**
	 * Construtor
	 */
	public MsSetTheme(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SETTHEME));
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
		theme = in.readMsString();
	}
}
