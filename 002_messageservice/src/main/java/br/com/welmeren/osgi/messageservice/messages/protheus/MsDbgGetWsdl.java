package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/** A classe MsDbgGetWsdl e´ responsavel por transmitir para o servidor o ambiente e o endereço do wsdl 
 * e receber o status da conexão e a mensagem.
 *
 */
public final class MsDbgGetWsdl extends TSendAppMessage
{

	public MsDbgGetWsdl(final MsHandleC componentId) {
		super( componentId, new MsMsg( TConstantes.MS_DBGGETWSDL ), true );
	}

	/**
	 * Request fields default to empty strings, so an unset environment or url is still written as
	 * a string.
	 */
	public String environment = "";
	public String url = "";
	/**
	 * The reply fields stay null until doReadConn has run.
	 */
	public MsBoolean bStatus;
	public String message;

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{
		// The server reads environment before url, so keep this order.
		out.writeMsString( environment );
		out.writeMsString( url );
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{
		// The status comes before the message in the reply.
		bStatus = in.readMsBoolean();
		message = in.readMsString();
	}
}
