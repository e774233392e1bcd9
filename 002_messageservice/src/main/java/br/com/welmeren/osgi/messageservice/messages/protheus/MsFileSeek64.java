package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleF;
import br.com.welmeren.osgi.messageservice.types.MsInt64;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsFileSeek64 extends TReceiveAppMessage {
	/**
	 * Desloca o apontador de acesso ao arquivo(cursor), como MsFileSeek com deslocamento e
	 * retorno de 8 bytes.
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

	public MsFileSeek64(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_FILESEEK64), true);
	}

	public MsInt64 nRet;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsInt64(nRet);
	}

	public MsHandleF handle;
	public long nOffset;
	public int nOrigin;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		handle = in.readMsHandleF();
		nOffset = in.readMsInt64().getValue();
		nOrigin = in.readMsInt().getValue();
	}

	public boolean execMessage() {
		try {
			nRet = new MsInt64(MsFileSeek.seek(handle, nOffset, nOrigin));
		} catch (IOException e) {
			nRet = new MsInt64(0);
		}

		return true;
	}

}
