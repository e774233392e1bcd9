/*
 * Handles the incoming MS_SETPULSETIMEOUT message. doReadConn reads two component handles, id and
 * then ownerId, and doWriteConn writes nothing.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSetPulseTimeout extends TReceiveAppMessage {
	/**
	 * Both handles stay null until doReadConn runs.
	 */
	public MsHandleC id;
	public MsHandleC ownerId;

	/**
	 * Construtor
	 */
	public MsSetPulseTimeout(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SETPULSETIMEOUT));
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
		// In the layout, id comes before ownerId. Swapping these two reads would exchange the
		// handles without any error.
		id = in.readMsHandleC();
		ownerId = in.readMsHandleC();
	}
}
