/*
 * Reads a string setting by section and entry over the database connection, like the integer
 * variant but through setters and getters instead of public fields. setSection and setEntry must
 * be called before the message is written, and getRetString means something only after a reply
 * with a zero error code has been read.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpReadIniString extends TSendDbaMessage
{

    public OpReadIniString( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_READINISTR ), true );
    }

    private String section;
    private String entry;
    private short retError;
    private String retString;

    public void setSection( String section )
    {
        this.section = section;
    }

    public void setEntry( String entry )
    {
        this.entry = entry;
    }

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( section );
        out.writeMsString( entry );
    }

    public short getRetError()
    {
        return retError;
    }

    public String getRetString()
    {
        return retString;
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsShort().getValue();
        if ( retError == 0 )
        {
            // Entries named password or guestpassword, matched case-insensitively, are decoded
            // with readMsStringUnc rather than readMsString; entry must be non-null here, since it
            // is dereferenced while the reply is read.
            if ( entry.equalsIgnoreCase( "guestpassword" ) || entry.equalsIgnoreCase( "password" ) )
            {
                retString = in.readMsStringUnc();
            }
            else
            {
                retString = in.readMsString();
            }
        }
    }
}
