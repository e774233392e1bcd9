/*
 * Handles an incoming MS_FILEOPEN message. doReadConn reads a file name, an integer mode and a
 * settings string, execMessage opens the file through the WelmerenFileManager instance, and
 * doWriteConn replies with the handle, where -1 means failure. Unlike MsFileCreate, an open error
 * is rethrown inside a new IOException after the handle is set to -1.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.WelmerenFileManager;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleF;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsFileOpen extends TReceiveAppMessage {

	public MsFileOpen(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILEOPEN), true);
	}

	public MsHandleF hHandleF = new MsHandleF();

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsHandleF(hHandleF);
	}

	public String cFileName;

	public String nMode;

	public String cSettings;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		cFileName = in.readMsString();
		// As in MsFileCreate, the mode is kept as decimal text, so 2 becomes "2", because fileOpen
		// takes it in that form.
		nMode = Integer.toString(in.readMsInt().getValue());
		cSettings = in.readMsString();
	}

	public boolean execMessage() throws IOException {

		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();
		hHandleF = new MsHandleF();

		try {
			hHandleF.setValue(fileManager.fileOpen(cFileName, nMode));
		} catch (IOException e) {
			hHandleF.setValue(-1);
			throw new IOException(e);
		}
		
		// acesso a portas seriais não é suportado
		if (!cSettings.equals("NULL")) {
			// Any settings value other than the literal "NULL" is taken as a serial-port request,
			// which is not supported. A message is printed and the handle value is replaced by -1,
			// even though fileOpen has already returned.
			System.err.println(">>>>>>>>>>>>>>>>>>>>");
			System.err.print("  message_ms_fileopen.exeMessage n\u00e3o suporta acesso a portas seriais");
			hHandleF.setValue(-1);
		}

		if (hHandleF.getValue() != -1 ) {
			return true;
		} else {
			return false;
		}
	}
}
