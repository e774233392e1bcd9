/*
 * Handles an incoming MS_FILECLOSE message. doReadConn reads a file handle, execMessage asks the
 * WelmerenFileManager instance to close it, and doWriteConn sends the outcome as a boolean. The
 * calls must run in that order, because bRet is null until execMessage sets it.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.WelmerenFileManager;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleF;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsFileClose extends TReceiveAppMessage {
	/**
	 * Fecha o arquivo.
	 */

	public MsFileClose(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILECLOSE), true);
	}

	public MsBoolean bRet;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsBoolean(bRet);
	}

	public MsHandleF hHandleF = new MsHandleF();

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		hHandleF = in.readMsHandleF();
	}

	/**
	 * Returns true even when the close fails. The peer learns of a failure only through bRet,
	 * which carries the result of fileClose.
	 */
	public boolean execMessage() {
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();
		boolean result = fileManager.fileClose(hHandleF.getValue());
		bRet = new MsBoolean(result);
		return true;
	}
}
