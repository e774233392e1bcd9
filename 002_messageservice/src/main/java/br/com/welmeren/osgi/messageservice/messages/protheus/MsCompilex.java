/*
 * Sends a source file to the application side for compilation and decodes the outcome. The caller
 * sets the request fields through the setters, the message writes them in a fixed order, and after
 * the reply the getters expose the success flag, source line, message text and offset.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * This is a message sent by client to compile program from server side.
 *
 */
public final class MsCompilex extends TSendAppMessage
{

    public MsCompilex( MsHandleC componentId )
    {
        super( componentId, new MsMsg( TConstantes.MS_COMPILEX ), true );
    }

    /**
     * Only sFileName has a default; every other request field is null until its setter is called,
     * and doWriteConn passes each one to the stream as is.
     */
    private String sFileName = "";
    private MsDatetime dFDateTime;
    private MsUint nCheckSum;
    private TBinaryBuffer aFBuffer;
    private String sCmd;
    private String sSndPPOFile;
    private MsBoolean bViewProgBrow;
    private MsBoolean bIncInfoDep;
    private MsInt nBuildType;
    private MsBoolean bSuccess;
    private MsInt nSrcLine;
    private String sMessage;
    private MsInt nOffset;

    public void setsFileName( String sFileName )
    {
        this.sFileName = sFileName;
    }

    public void setdFDateTime( MsDatetime dFDateTime )
    {
        this.dFDateTime = dFDateTime;
    }

    public void setnCheckSum( MsUint nCheckSum )
    {
        this.nCheckSum = nCheckSum;
    }

    public void setaFBuffer( TBinaryBuffer aFBuffer )
    {
        this.aFBuffer = aFBuffer;
    }

    public void setsCmd( String sCmd )
    {
        this.sCmd = sCmd;
    }

    public void setsSndPPOFile( String sSndPPOFile )
    {
        this.sSndPPOFile = sSndPPOFile;
    }

    public void setbViewProgBrow( MsBoolean bViewProgBrow )
    {
        this.bViewProgBrow = bViewProgBrow;
    }

    public void setbIncInfoDep( MsBoolean bIncInfoDep )
    {
        this.bIncInfoDep = bIncInfoDep;
    }

    public void setnBuildType( MsInt nBuildType )
    {
        this.nBuildType = nBuildType;
    }

    @Override
    public void doWriteConn( TMemoryStream out ) throws IOException
    {

        // The write order is file name, timestamp, checksum, contents buffer, command, PPO file
        // name, two flags and build type; the fields carry no tags here, only position, so adding
        // or reordering fields changes what each slot means.
        out.writeMsString( sFileName );
        out.writeMsDatetime( dFDateTime );
        out.writeMsUint( nCheckSum );
        out.writeTBinaryBuffer( aFBuffer );
        out.writeMsString( sCmd );
        out.writeMsString( sSndPPOFile );
        out.writeMsBoolean( bViewProgBrow );
        out.writeMsBoolean( bIncInfoDep );
        out.writeMsInt( nBuildType );
    }

    /**
     * The result getters return null until doReadConn has run.
     */
    public String getsMessage()
    {
        return sMessage;
    }

    public MsBoolean getbSuccess()
    {
        return bSuccess;
    }

    public MsInt getnSrcLine()
    {
        return nSrcLine;
    }

    public MsInt getnOffset()
    {
        return nOffset;
    }

    @Override
    public void doReadConn( TMemoryStream in ) throws IOException
    {
        // doReadConn always reads four values in this order, with no branch on bSuccess, so line,
        // message and offset are read even after a successful compile.
        bSuccess = in.readMsBoolean();
        nSrcLine = in.readMsInt();
        sMessage = in.readMsString();
        nOffset = in.readMsInt();
    }
}
