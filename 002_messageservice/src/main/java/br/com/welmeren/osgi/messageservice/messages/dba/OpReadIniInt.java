/*
 * Requests an integer setting by section and entry name over the database connection and decodes
 * the reply into public fields; callers fill section and entry before the message is written and
 * read retError and retInt after the reply.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpReadIniInt extends TSendDbaMessage
{

    public OpReadIniInt( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_READINIINT ), true );
    }

    public String section;
    public String entry;
    public int retInt;
    public short retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( section );
        out.writeMsString( entry );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsShort().getValue();
        // A nonzero code means no integer follows in the reply, so retInt keeps its default of 0
        // on a new instance.
        if ( retError == 0 )
        {
            retInt = in.readMsInt().getValue();
        }
    }
}
