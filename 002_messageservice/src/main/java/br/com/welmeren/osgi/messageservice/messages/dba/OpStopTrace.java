/*
 * Asks the database-side peer to stop tracing for the thread given in threadID and returns the
 * collected trace text. The reply starts with an unsigned 16-bit error code.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpStopTrace extends TSendDbaMessage
{

    public OpStopTrace( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_STOPTRACE ), true );
    }

    public String threadID;
    public int retError;
    public String buffer;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( threadID );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {

        retError = in.readMsUint16().getValue();

        // The trace text follows only when the code is zero; otherwise buffer stays null on a new
        // instance, so callers should test retError first.
        if ( retError == 0 )
        {
            buffer = in.readMsString();
        }
    }
}
