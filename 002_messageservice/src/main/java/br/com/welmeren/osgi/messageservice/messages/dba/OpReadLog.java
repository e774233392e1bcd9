/*
 * Asks the database-side peer for a log message; the request carries no payload, and the reply
 * holds a status code followed, when that code is zero, by the message text.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpReadLog extends TSendDbaMessage
{

    public OpReadLog( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_READLOG ), true );
    }

    public short status;
    public String message;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {

    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        status = in.readMsShort().getValue();
        // With a nonzero status no text follows, so message stays null on a new instance.
        if ( status == 0 )
        {
            message = in.readMsString();
        }
    }
}
