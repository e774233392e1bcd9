/*
 * Sends the handle of a menu item under the MS_EXECUTEACTION code. The request carries only
 * menuitemID, which has no default and must be set before writing. No reply body is read, because
 * doReadConn is empty.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsExecuteAction extends TSendAppMessage {

	public MsExecuteAction(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_EXECUTEACTION), true);
	}

	public MsHandleC menuitemID;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsHandleC(menuitemID);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {

	}

}
