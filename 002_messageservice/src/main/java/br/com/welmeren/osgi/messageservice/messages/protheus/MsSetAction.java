/*
 * Handles the incoming MS_SETACTION message, which has no payload. Both doWriteConn and doReadConn
 * are empty, so the message carries only its id and component handle.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSetAction extends TReceiveAppMessage {
	/**
	 * Construtor
	 */
	public MsSetAction(final MsHandleC componentId) {
		// The component handle and the MS_SETACTION id are the only data this object holds.
		super(componentId, new MsMsg(TConstantes.MS_SETACTION));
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
	}
}
