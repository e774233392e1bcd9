/*
 * Reads OP_GETMISCINFO: an empty request, then a reply of a status and two doubles. The values sit
 * in private fields that callers reach only through the getters.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpGetMiscInfo extends TSendDbaMessage {
	/**
	 * Read with readMsShort into a Java short, while the other dba replies read their status with
	 * readMsUint16.
	 */
	private short	status;

	private double	appmem;
	private double	loadavg;

	public OpGetMiscInfo(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(TConstantes.OP_GETMISCINFO), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	public short getStatus() {
		return this.status;
	}

	public double getAppmem() {
		return this.appmem;
	}

	public double getLoadavg() {
		return this.loadavg;
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		// No branch on the status: both doubles are read every time, so the reader expects all
		// three fields in every reply.
		this.status = buffer.readMsShort().getValue();
		this.appmem = buffer.readMsDouble().getValue();
		this.loadavg = buffer.readMsDouble().getValue();
	}
}
