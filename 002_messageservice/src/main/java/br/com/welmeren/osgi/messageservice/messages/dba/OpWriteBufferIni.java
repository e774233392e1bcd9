/*
 * Sends a whole settings buffer as one string to the database-side peer and turns the reply's
 * error code into a boolean. Callers set bufferIni, write the message, and after the reply check
 * retWrite or the package-visible retError.
 */
package br.com.welmeren.osgi.messageservice.messages.dba;

import br.com.welmeren.osgi.messageservice.comm.dba.TSendDbaMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class OpWriteBufferIni extends TSendDbaMessage
{

    public OpWriteBufferIni( MsHandleC componentId )
    {
        super( componentId, new MsMsgDba( TConstantes.OP_WRITEBUFFERINI ), true );
    }

    public String bufferIni;
    short retError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        // The buffer is encoded with the ISO-8859-1 charset, as OpReadBufferIni decodes it, so
        // characters outside that charset do not survive the trip.
        out.writeMsString( bufferIni, "iso-8859-1" );

    }

    /**
     * retWrite is only ever set to true, on a zero reply code; a nonzero code leaves it at its
     * starting value of false.
     */
    public boolean retWrite = false;

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        retError = in.readMsShort().getValue();
        if ( retError == 0 )
        {
            retWrite = true;
        }
    }

}
