/*
 * Sends MS_DBGDELPRG listing the program names held in the public programs list, and reads a
 * single boolean reply into ret.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MsDbgDelPrg extends TSendAppMessage {
	public MsDbgDelPrg(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGDELPRG), true);
	}

	public List<String> programs = new ArrayList<String>();

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		// The count and names are written only when the list is not empty. With no programs the
		// request body is empty and carries no zero count. With two names it writes 2 followed by
		// both strings.
		if (programs.size() > 0) {
			out.writeMsInt(new MsInt(programs.size()));
			for (int i = 0; i < programs.size(); i++) {
				out.writeMsString(programs.get(i));
			}
		}
	}

	public MsBoolean ret;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		ret = in.readMsBoolean();
	}
}
