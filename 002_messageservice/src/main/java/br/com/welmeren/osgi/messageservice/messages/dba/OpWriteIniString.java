/*
 * Writes a string setting on the database-side peer: section, entry and val go out as three
 * strings in that order, and the reply is one short error code stored in retError. All three use
 * the one-argument writeMsString, unlike the buffer write, which passes an explicit charset.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpWriteIniString extends TSendDbaMessage
{

    public OpWriteIniString( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_WRITEINISTR ), true );
    }

    public String section;
    public String entry;
    public String val;
    public short retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( section );
        out.writeMsString( entry );
        out.writeMsString( val );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsShort().getValue();
    }
}
