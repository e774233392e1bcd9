/*
 * Sends new ini content to the server as a single string and reads back one boolean that tells
 * whether the write succeeded. content has no default value, and bSuccess stays null until a reply
 * has been read.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgIniWrite extends TSendAppMessage
{

	public MsDbgIniWrite(final MsHandleC componentId) {
		super( componentId, new MsMsg( TConstantes.MS_DBGINIWRITE ), true );
	}


	public String content;
	public MsBoolean bSuccess;


	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{
		out.writeMsString( content );
	}


	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{
		bSuccess = in.readMsBoolean();
	}
}
