/*
 * Carries a bring-to-front request from the application side with no body, so doWriteConn and
 * doReadConn touch no stream data. It is built on the receive-side base, unlike the empty action
 * message, which uses the send-side base.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Message sent by client to bring application to foreground.
 *
 */
public final class MsAppBringToFront extends TReceiveAppMessage
{

    public MsAppBringToFront( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_APPBRINGTOFRONT ), true );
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
