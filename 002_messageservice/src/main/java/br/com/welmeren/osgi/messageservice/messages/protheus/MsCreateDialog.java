/*
 * Decodes a dialog-creation notification into two component handles, the new dialog's id and its
 * owner's id, read in that order; nothing is written back. Unlike most sibling messages, it calls
 * the two-argument base constructor without the trailing true.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * This is a message sent by client to get notification about dialog creation
 * events.
 *
 */
public final class MsCreateDialog extends TReceiveAppMessage
{

    public MsCreateDialog( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_CREATEDIALOG ) );
    }

    /**
     * Both handles are null until doReadConn runs.
     */
    public MsHandleC id;

    public MsHandleC ownerId;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {

    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        id = in.readMsHandleC();
        ownerId = in.readMsHandleC();
    }
}
