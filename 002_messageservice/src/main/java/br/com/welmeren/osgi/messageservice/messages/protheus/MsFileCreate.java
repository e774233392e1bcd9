/*
 * Handles an incoming MS_FILECREATE message. doReadConn reads a file name and an integer
 * attribute, execMessage creates the file through the WelmerenFileManager instance, and
 * doWriteConn replies with the resulting handle. A handle value of -1 marks failure, both in the
 * reply and in the false value that execMessage returns.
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

/**
 * Função que cria um arquivo e retorna o handle de acesso ao arquivo.
 *
 */
final public class MsFileCreate extends TReceiveAppMessage {

	public MsFileCreate(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILECREATE), true);
	}

	public MsHandleF hHandleF = new MsHandleF();

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsHandleF(hHandleF);
	}

	public String cFileName;

	public String nFileAttrib;
	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		cFileName = in.readMsString();
		// The attribute arrives as an integer but is kept as its decimal text, so 0 becomes "0",
		// because createNewFile takes it in that form.
		nFileAttrib = Integer.toString(in.readMsInt().getValue());
	}
	
	/**
	 * Cria o arquivo e guarda o handle em hHandleF; retorna false se falhar.
	 */
	public boolean execMessage() {
		
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();
		hHandleF = new MsHandleF();
		
		try {		
			hHandleF.setValue(fileManager.createNewFile(cFileName, nFileAttrib));
		} catch (IOException e) {
			e.printStackTrace();
			// On an IOException the stack trace is printed and the handle is set to -1, so the
			// error does not propagate and the peer receives -1.
			hHandleF.setValue(-1);
		}
		
		if (hHandleF.getValue() != -1) {
			return true;
		} else {
			return false;
		}
	}

}
