package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Message 123 is read as a request and then answered. The server sends the accent setting to
 * use, and bAcento, the setting in force, is written back. It stays the value received unless
 * the listener changes it.
 */
public final class MsGetSetAcento extends TReceiveAppMessage {
	public MsBoolean bAcento;

	/**
	 * Construtor
	 */
	public MsGetSetAcento(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_GETSETACENTO), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsBoolean(bAcento);
	}

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		bAcento = in.readMsBoolean();
	}
}
