/*
 * Writes an integer setting under a section and entry name on the database-side peer and reads
 * back a signed short error code. The request is section, entry and then val, in that order; val
 * is an MsInt wrapper that the caller builds, not a plain int as in the read variant.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpWriteIniInt extends TSendDbaMessage
{

    public OpWriteIniInt( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_WRITEINIINT ), true );
    }

    public String section;
    public String entry;
    public MsInt val;
    public short retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( section );
        out.writeMsString( entry );
        out.writeMsInt( val );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsShort().getValue();
    }

}
