/*
 * Asks OP_LICENSETYPE for the license type with an empty request. The reply is a readMsUint16
 * status and, only when it is 0, a second readMsUint16 value.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpGetLicenseType extends TSendDbaMessage {
	public int	retStatus;
	/**
	 * A failed reply leaves it unchanged (0 on a fresh instance, or the old value on a reused
	 * one), so check retStatus first.
	 */
	public int	typeLicense;

	public OpGetLicenseType(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(br.com.welmeren.osgi.messageservice.messages.TConstantes.OP_LICENSETYPE), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		this.retStatus = buffer.readMsUint16().getValue();

		if (this.retStatus == 0) {
			this.typeLicense = buffer.readMsUint16().getValue();
		}
	}
}
