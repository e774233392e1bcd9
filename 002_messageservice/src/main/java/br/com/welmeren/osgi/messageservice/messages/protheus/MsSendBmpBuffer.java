/*
 * Handles the incoming MS_SENDBMPBUFFER message, which carries a bitmap name, a checksum and a
 * binary buffer. doReadConn fills the three fields in order, and nothing is written back.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsSendBmpBuffer extends TReceiveAppMessage {
	public String cBmpName = "";
	/**
	 * This stays null until doReadConn runs. The string and buffer fields default to empty values
	 * instead.
	 */
	public MsUint nCheckSum;
	public TBinaryBuffer buffer = new TBinaryBuffer();

	/**
	 * Construtor
	 */
	public MsSendBmpBuffer(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_SENDBMPBUFFER));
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
		// Read order is name, then checksum, then buffer. Moving any read misplaces every value
		// after it.
		cBmpName = in.readMsString();
		nCheckSum = in.readMsUint();
		buffer = in.readTBinaryBuffer();
	}
}
