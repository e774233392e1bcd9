/*
 * Sends a license key string to the database-side peer and reads an unsigned 16-bit error code
 * into retError; key must be set before the message is written.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpSetLicense extends TSendDbaMessage
{

    public OpSetLicense( MsHandleC componentId )
    {
        // Unlike the sibling messages, the opcode here is given as a literal instead of a
        // TConstantes entry.
        super( componentId, new MsMsgDba( ( short ) 76 ), true );
    }

    public String key;
    public int retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( key );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsUint16().getValue();
    }
}
