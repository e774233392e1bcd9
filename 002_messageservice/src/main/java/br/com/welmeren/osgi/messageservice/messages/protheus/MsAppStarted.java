/*
 * Announces to the application side that a program has started, sending launch settings in a fixed
 * order: remote type, plugin, program, debug id, two-tier flag, environment, monitor key and
 * parameter list. Only environment and monitorKey can be set from outside; the other fields keep
 * their initial values, and no reply is read.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsAppStarted extends TSendAppMessage
{

    public MsAppStarted( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_APPSTARTED ), true );
    }

    private String environment = "";
    private String monitorKey = "";
    private MsInt remoteType;
    private MsInt plugin;
    /**
     * program is a final empty string, so it is written as an empty string on every send.
     */
    private final String program = "";
    private MsHandleT debugid;
    private final MsBoolean twotier = new MsBoolean( false );
    private final StringList parameters = new StringList();

    public void setEnvironment( String environment )
    {
        this.environment = environment;
    }

    public void setMonitorKey( String monitorKey )
    {
        this.monitorKey = monitorKey;
    }

    /**
     * Each field except twotier is written only when non-null, so an unset field is left out
     * rather than sent empty; passing null to setEnvironment or setMonitorKey drops that string
     * from the message, while their default empty strings are still written.
     */
    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {
        if ( remoteType != null )
        {
            out.writeMsInt( remoteType );
        }
        if ( plugin != null )
        {
            out.writeMsInt( plugin );
        }
        if ( program != null )
        {
            out.writeMsString( program );
        }
        if ( debugid != null )
        {
            out.writeMsHandleT( debugid );
        }
        out.writeMsBoolean( twotier );
        if ( environment != null )
        {
            out.writeMsString( environment );
        }
        if ( monitorKey != null )
        {
            out.writeMsString( monitorKey );
        }
        if ( parameters != null )
        {
            out.writeStringList( parameters );
        }

    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        // Not used
    }
}
