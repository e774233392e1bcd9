/*
 * Handles a checksum request: the incoming message is decoded into a file handle, and the reply
 * sends back the checksum that the caller places in nRet.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleF;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Obtains checksum32 value for file
 *
 */
public final class MsChksum32 extends TReceiveAppMessage
{

    public MsChksum32( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_CHKSUM32 ), true );
    }

    public MsUint nRet;
    public MsHandleF handle;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        // nRet is public and never set by this class, so the caller must assign it, after reading
        // handle, before the reply is written.
        out.writeMsUint( nRet );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        handle = in.readMsHandleF();
    }
}
