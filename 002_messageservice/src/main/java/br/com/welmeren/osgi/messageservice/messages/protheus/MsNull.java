package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Null message (id 0). close() sends it as the closing return frame, so it goes out with the
 * return id and an empty payload.
 */
public final class MsNull extends TReceiveAppMessage
{

    public MsNull( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_NULLMSG ) );
    }

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {

    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {

    }
}
