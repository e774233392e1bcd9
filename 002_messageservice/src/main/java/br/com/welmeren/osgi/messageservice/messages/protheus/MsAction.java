/*
 * Sends an action notification with the MS_ACTION code to the application side; neither the
 * request nor the reply has a payload, so both stream methods write and read nothing.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsAction extends TSendAppMessage
{

    public MsAction( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_ACTION ), true );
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
