/*
 * Handles the incoming MS_SETEPOCH message, which carries one unsigned value. doReadConn reads it
 * into nEpoch, and doWriteConn writes nothing.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSetEpoch extends TReceiveAppMessage {
	/**
	 * This is null until doReadConn assigns it, so reading it from a message that has not been
	 * parsed gives null.
	 */
	public MsUint nEpoch;

	/**
	 * Construtor
	 */
	public MsSetEpoch(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SETEPOCH));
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
		nEpoch = in.readMsUint();
	}
}
