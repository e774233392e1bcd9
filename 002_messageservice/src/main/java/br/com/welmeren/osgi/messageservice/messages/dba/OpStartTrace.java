/*
 * Asks the database-side peer to start tracing for the thread named by threadId, which is sent as
 * a string, and stores the unsigned 16-bit reply code in retError. It pairs with the stop and
 * count trace messages, which name the thread the same way.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpStartTrace extends TSendDbaMessage
{

    public OpStartTrace( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_STARTTRACE ), true );
    }

    public String threadId;
    public int retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( threadId );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsUint16().getValue();
    }
}
