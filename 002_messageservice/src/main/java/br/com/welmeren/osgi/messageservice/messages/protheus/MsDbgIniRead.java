/*
 * Requests the server's ini content with an empty request body, then reads a success flag and,
 * only when that flag is true, the ini text. Before the text is exposed through getServerIni,
 * three leading characters are removed if they match the expected prefix. When the flag is false,
 * getServerIni keeps returning null.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Lê o conteudo do arquivo ini do servidor.
 *
 */
public final class MsDbgIniRead extends TSendAppMessage
{
	private MsBoolean success;

	private String serverIni;

	public MsDbgIniRead(final MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGINIREAD), true);
	}

	@Override
	public void doWriteConn(final TMemoryStream conn) throws IOException
	{}

	public MsBoolean getSuccess() {
		return success;
	}

	/**
	 * @return Conteudo do arquivo ini.
	 */
	public String getServerIni() {
		return serverIni;
	}

	@Override
	public void doReadConn(final TMemoryStream conn) throws IOException
	{
		success = conn.readMsBoolean();
		// The ini string is on the stream only on success, so reading it unconditionally would
		// consume bytes the reply does not contain.
		if (success.getValue()) {
			serverIni = conn.readMsString();
			checkEncoding();
		}
	}

	/**
	 * Remove o BOM UTF-8 (3 bytes) do inicio do conteudo, se houver
	 */
	private void checkEncoding()
	{
		// The prefix check needs a non-null string, which is why it runs only inside the success
		// branch.
		if (serverIni.startsWith("\u00ef\u00bb\u00bf")) 		{
			serverIni = serverIni.substring(3);
		}
	}
}
