/*
 * Sends the details that identify a user session: user name, computer name, thread handle and
 * server name, in that order. Nothing is read back, because doReadConn is empty.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgKillUser extends TSendAppMessage
{

	public MsDbgKillUser( final MsHandleC componentId )
	{
		super( componentId, new MsMsg( TConstantes.MS_DBGKILLUSER ), true );
	}

	public String userName;
	public String computerName;
	public MsHandleT threadId;
	public String serverName;

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{
		out.writeMsString( userName );
		out.writeMsString( computerName );
		// The thread handle sits between the string fields; moving it changes the wire layout the
		// receiver parses.
		out.writeMsHandleT( threadId );
		out.writeMsString( serverName );
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{
	}
}
