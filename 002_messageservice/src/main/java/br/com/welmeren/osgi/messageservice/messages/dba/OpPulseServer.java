/*
 * Sends OP_BUILD with an empty body and keeps the reply string in ok, reading it exactly as
 * OpGetBuild does.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * The only dba operation in these files not declared final, so it can be subclassed.
 */
public class OpPulseServer extends TSendDbaMessage {
	public OpPulseServer(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_BUILD), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {

	}

	/**
	 * Starts as "" and is replaced by each reply that is read.
	 */
	public String ok = "";

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		this.ok = buffer.readMsString();
	}
}
