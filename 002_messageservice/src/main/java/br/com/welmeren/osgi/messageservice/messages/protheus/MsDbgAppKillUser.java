package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Message sent by client to kill one or more threads for an specific user.
 *
 */
public final class MsDbgAppKillUser extends TSendAppMessage
{

    public MsDbgAppKillUser( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_DBGAPPKILLUSER ), true );
    }

    public String userName;
    public String computerName;
    public MsHandleT threadId;
    public String serverName; // Servidor a que o usuário está conectado

    /**
     * All four fields are sent in this order, so the three strings and threadId must be set before
     * sending. There is no reply, so doReadConn reads nothing.
     */
    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( userName );
        out.writeMsString( computerName );
        out.writeMsHandleT( threadId );
        out.writeMsString( serverName );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        // Não há resposta a ser lida.
    }
}
