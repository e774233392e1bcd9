/*
 * Requests OP_LICENSEINFO with no body and decodes a fixed reply: a readMsInt serial, then two
 * readMsUint16 values for users and days.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpGetLicenseInfo extends TSendDbaMessage {
	public OpGetLicenseInfo(final MsHandleC componentId) {
		super(componentId, new MsMsgDba(br.com.welmeren.osgi.messageservice.messages.TConstantes.OP_LICENSEINFO), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream buffer) throws IOException {
	}

	public int	serial;
	public int	users;
	public int	days;

	@Override
	public void doReadConn(final TMemoryStream buffer) throws IOException {
		// This read order must match the reply layout. With no status word, all three fields are
		// overwritten on every successful read.
		this.serial = buffer.readMsInt().getValue();
		this.users = buffer.readMsUint16().getValue();
		this.days = buffer.readMsUint16().getValue();
	}
}
