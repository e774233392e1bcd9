/*
 * Answers a request for an include file: the incoming message carries a file name, and the reply
 * carries file contents supplied by the caller. The caller reads getFileName after the request is
 * decoded and calls setContents before the reply is written.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class Ms4glGetInclude extends TReceiveAppMessage
{

    public Ms4glGetInclude( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_4GLDBGGETINCLUDE ), true );
    }

    private String fileName;
    private String contents;

    public void setContents( String contents )
    {
        this.contents = contents;
    }

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        // getBytes uses the platform default charset, so the bytes sent depend on the JVM's
        // settings; the buffer is followed by an empty string and a true flag.
        byte[] bytes = contents.getBytes();
        out.writeTBinaryBuffer( new TBinaryBuffer( bytes, bytes.length ) );
        out.writeMsString( "" );
        out.writeMsBoolean( new MsBoolean( true ) );

    }

    public String getFileName()
    {
        return fileName;
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        fileName = in.readMsString();
    }
}
