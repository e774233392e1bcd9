/*
 * Queries the database-side peer for a trace count for the thread given in threadID, which is sent
 * as a string. The whole reply is one unsigned 16-bit value stored in retCount; unlike the start
 * and stop messages, no separate error code is read.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpTraceCount extends TSendDbaMessage
{

    public OpTraceCount( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_TRACECOUNT ), true );
    }

    public String threadID;
    public int retCount;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( threadID );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retCount = in.readMsUint16().getValue();
    }
}
