/*
 * Handles an incoming MS_FILEREAD message. doReadConn reads a file handle and a requested byte
 * count. execMessage reads through the WelmerenFileManager instance into a new TBinaryBuffer, and
 * doWriteConn replies with the returned count followed by the buffer. Both reply fields are null
 * until execMessage has run.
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

final public class MsFileRead extends TReceiveAppMessage {

	public MsFileRead(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILEREAD), true);
	}

	public MsInt nRetSize;
	public TBinaryBuffer buffer;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsInt(nRetSize);
		out.writeTBinaryBuffer(buffer);
	}

	public MsHandleF hHandleF = new MsHandleF();

	public int bufferSize;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		hHandleF = in.readMsHandleF();
		bufferSize = in.readMsInt().getValue();
	}

	public boolean execMessage() {
		
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		buffer = new TBinaryBuffer();
		try {
			// nRetSize holds fileRead's return value for the requested bufferSize. An IOException
			// turns it into -1, and the buffer created for this call is still sent.
			nRetSize = new MsInt(fileManager.fileRead(hHandleF.getValue(), buffer, bufferSize));
		} catch (IOException e) {
			nRetSize = new MsInt(-1);
		}
		
		// Returns true in every case, so the peer sees a read error only through nRetSize.
		return true;
	}
}
