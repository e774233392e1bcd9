package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Message 32924 is read as a request and then answered. It reads the text, the caption and the
 * MB_* style flags (TConstantesBase) of a message box, and writes back nRet, the button chosen.
 */
public final class MsMessageBox extends TReceiveAppMessage {
	/**
	 * 0 unless the listener sets the button.
	 */
	public MsInt nRet = new MsInt(0);

	/**
	 * Construtor
	 */
	public MsMessageBox(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_MESSAGEBOX), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsInt(nRet);
	}

	public String cText = "";
	public String cCaption = "";
	public int nStyle;

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		cText = in.readMsString();
		cCaption = in.readMsString();
		nStyle = in.readMsInt().getValue();
	}
}
