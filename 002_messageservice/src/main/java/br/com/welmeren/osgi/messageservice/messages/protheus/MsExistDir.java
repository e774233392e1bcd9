/*
 * Answers an incoming MS_EXISTDIR message. doReadConn stores the received mask string in
 * cFullMask, and doWriteConn replies with bRet. bRet starts as false and nothing in this class
 * changes it, so unless it is set between reading and writing, the reply is false.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsExistDir extends TReceiveAppMessage {

	public MsExistDir(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_EXISTDIR), true);
	}

	public MsBoolean bRet = new MsBoolean(false);
	public String cFullMask;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsBoolean(bRet);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		cFullMask = in.readMsString();
	}

}
