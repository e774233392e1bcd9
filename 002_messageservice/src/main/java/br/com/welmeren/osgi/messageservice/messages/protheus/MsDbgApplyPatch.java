/*
 * Asks the application side to apply a patch file to an environment and decodes whether it worked.
 * environment, patchFile and skipOld default to empty strings and false and are sent in that
 * order; result and messageError hold the reply.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgApplyPatch extends TSendAppMessage
{

    public MsDbgApplyPatch( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_DBGAPPLYPATCH ), true );
    }

    public String environment = "";
    public String patchFile = "";
    public MsBoolean skipOld = new MsBoolean( false );

    public MsBoolean result;
    public String messageError;

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        out.writeMsString( environment );
        out.writeMsString( patchFile );
        out.writeMsBoolean( skipOld );
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        result = in.readMsBoolean();
        // On failure the reply holds an int, the error text and another int; both ints are read
        // and discarded so the stream stays aligned, and messageError stays null on success.
        if ( !result.getValue() )
        {
            in.readMsInt();
            messageError = in.readMsString();
            in.readMsInt();
        }
    }
}
