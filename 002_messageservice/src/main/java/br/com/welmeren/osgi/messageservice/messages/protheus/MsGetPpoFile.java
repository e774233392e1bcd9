package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Message 33879 is read as a request and then answered. During a compile the server delivers the
 * pre-processed output (.ppo) of a source: a file name and its contents. bRet is written back.
 */
public final class MsGetPpoFile extends TReceiveAppMessage {
	/**
	 * True unless the listener reports that the file could not be kept.
	 */
	public MsBoolean bRet = new MsBoolean(true);

	/**
	 * Construtor
	 */
	public MsGetPpoFile(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_GETPPOFILE), true);
	}

	/**
	 * Escrita no conector
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		out.writeMsBoolean(bRet);
	}

	public String cFileName = "";
	public TBinaryBuffer buffer = new TBinaryBuffer();

	/**
	 * Leitura no conector
	 */
	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		cFileName = in.readMsString();
		buffer = in.readTBinaryBuffer();
	}
}
