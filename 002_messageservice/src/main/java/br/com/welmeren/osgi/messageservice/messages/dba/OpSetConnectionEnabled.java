/*
 * Sends a connection-enabled state to the database-side peer as an unsigned 16-bit value and reads
 * back an unsigned 16-bit error code into retError.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.MsUint16;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpSetConnectionEnabled extends TSendDbaMessage
{

    public OpSetConnectionEnabled( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_SET_CONNECTION_ENABLED ), true );
    }

    public int state;
    public int retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        // state is held as an int, but the wire field is an MsUint16, so a new MsUint16 wrapper is
        // built around it on each write.
        MsUint16 state2 = new MsUint16();
        state2.setValue( state );
        out.writeMsUint16( state2 );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsUint16().getValue();
    }
}
