/*
 * Handles the incoming MS_SETDATEFORMAT message, whose only content is one date format string.
 * doReadConn reads that string, and nothing is written back.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSetDateFormat extends TReceiveAppMessage {
	/**
	 * This starts empty until doReadConn replaces it, so a message that has not been read yields
	 * an empty format rather than null.
	 */
	public String cDateFormat = "";

	/**
	 * Construtor
	 */
	public MsSetDateFormat(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SETDATEFORMAT));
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
		cDateFormat = in.readMsString();
	}
}
