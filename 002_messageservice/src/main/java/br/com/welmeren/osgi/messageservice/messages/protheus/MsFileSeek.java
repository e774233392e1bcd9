package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.WelmerenFileManager;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleF;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

final public class MsFileSeek extends TReceiveAppMessage {
	/**
	 * Desloca o apontador de acesso ao arquivo(cursor)
	 * 
	 * nOffset O número de bytes a ser deslocado em relação a nOrigin.
	 * 
	 * nOrigin Indica a origem do deslocamento do apontador de acesso
	 * 
	 * 0 início do arquivo, 2 final do arquivo (recua nOffset bytes), outro valor
	 * posição de acesso atual
	 * 
	 * Retorno Numérico Retorna a posição atual do ponteiro no arquivo.
	 */

	public MsFileSeek(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILESEEK), true);
	}

	public MsInt nRet;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsInt(nRet);
	}

	public MsHandleF handle;
	public int nOffset;
	public int nOrigin;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		handle = in.readMsHandleF();
		nOffset = in.readMsInt().getValue();
		nOrigin = in.readMsInt().getValue();
	}

	public boolean execMessage() {
		try {
			nRet = new MsInt((int) seek(handle, nOffset, nOrigin));
		} catch (IOException e) {
			nRet = new MsInt(0);
		}

		return true;
	}

	/**
	 * Moves the file pointer of a handle of the WelmerenFileManager; MsFileSeek64 seeks the same
	 * way.
	 *
	 * @return the new position.
	 */
	static long seek(MsHandleF handle, long nOffset, int nOrigin) throws IOException {
		FileChannel channel = null;
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		Object buffer = fileManager.getBuffer(handle.getValue());
		if (buffer instanceof FileInputStream) {
			channel = ((FileInputStream) buffer).getChannel();               
		} else if (buffer instanceof FileOutputStream) {
			channel = ((FileOutputStream) buffer).getChannel();
		} else {
			throw new IOException("Invalid channel.");
		}
		if (nOrigin == 0)
			channel.position(nOffset);
		else if (nOrigin == 2) {
			channel.position(channel.size() - nOffset);
		} else {// posição atual
			channel.position(channel.position() + nOffset);
		}
		return channel.position();
	}

}
