/*
 * Answers the server's file-write message. doReadConn takes the file handle, the byte count and
 * the data, in that order. execMessage writes them through the shared WelmerenFileManager and
 * keeps the count in nRetSize, which doWriteConn sends back. execMessage must run before
 * doWriteConn, because nRetSize is null until then.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.WelmerenFileManager;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleF;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Grava no arquivo aberto; o espelho de MsFileRead. The server sends the handle, the size and
 * the data, and the size written is answered.
 */
final public class MsFileWrite extends TReceiveAppMessage {

	public MsFileWrite(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILEWRITE), true);
	}

	public MsInt nRetSize;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsInt(nRetSize);
	}

	public MsHandleF hHandleF = new MsHandleF();

	/**
	 * Passed to fileWrite separately from the buffer, as the amount to write.
	 */
	public int bufferSize;

	public TBinaryBuffer buffer;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		hHandleF = in.readMsHandleF();
		bufferSize = in.readMsInt().getValue();
		buffer = in.readTBinaryBuffer();
	}

	public boolean execMessage() {

		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		try {
			nRetSize = new MsInt(fileManager.fileWrite(hHandleF.getValue(), buffer, bufferSize));
		} catch (IOException e) {
			// An I/O failure is answered with -1 instead of being thrown, and execMessage still
			// returns true.
			nRetSize = new MsInt(-1);
		}

		return true;
	}
}
