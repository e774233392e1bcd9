/*
 * Receive-side debug message that reads no payload fields. Its written reply is a single character
 * holding the next debugger action, which stays at the no-action constant unless a caller sets
 * nextAction first.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDbgAct;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgIdle extends TReceiveAppMessage
{
	public MsDbgIdle( final MsHandleC componentId )
	{
		super( componentId, new MsMsg( TConstantes.MS_DBGIDLE ), true );
	}

	public MsDbgAct nextAction = TConstantes.DBGACT_NONE;

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{
		// The action value is wrapped in MsChar, so it goes on the wire as one character-sized
		// field rather than as an integer.
		out.writeMsChar( new MsChar( this.nextAction.getValue() ) );
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{
	}
}
