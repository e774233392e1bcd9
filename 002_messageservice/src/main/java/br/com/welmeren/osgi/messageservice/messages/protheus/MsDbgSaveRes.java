/*
 * Saves a file on the server under message type MS_DBGSAVERES. The caller fills name, timestamp,
 * checksum and content through setters, doWriteConn sends them in that order, and doReadConn reads
 * a success flag and a message.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgSaveRes x WSFUNCTION_AppServerDbgSaveRes
 */
public final class MsDbgSaveRes extends TSendAppMessage {
    public MsDbgSaveRes(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSAVERES), true);
    }

    /**
     * Only the name has a default. The datetime, checksum and buffer stay null unless their
     * setters are called before the request is written.
     */
    private String sFileName = ""; //MsString
    private MsDatetime dFDateTime; //MsDatetime  
    private MsInt nCheckSum; //MsInt
    private TBinaryBuffer aFBuffer; //TBinaryBuffer

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //#Request					
        // GUI_MsDbgSaveRes x WSFUNCTION_AppServerDbgSaveRes

        // Escreve o nome, data, checksum e conteúdo do arquivo a ser salvo
        out.writeMsString(sFileName);
        out.writeMsDatetime(dFDateTime);
        // The checksum goes between the timestamp and the content. It is sent as given and is not
        // computed from the buffer here.
        out.writeMsInt(nCheckSum);
        out.writeTBinaryBuffer(aFBuffer);
    }

    public void setFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public void setFDateTime(MsDatetime dFDateTime) {
        this.dFDateTime = dFDateTime;
    }

    public void setCheckSum(MsInt nCheckSum) {
        this.nCheckSum = nCheckSum;
    }

    public void setFBuffer(TBinaryBuffer aFBuffer) {
        this.aFBuffer = aFBuffer;
    }

    /**
     * Reply fields; both stay null until doReadConn has run, so the getters return null before a
     * response arrives.
     */
    private MsBoolean bSuccess; //MsBoolean 
    private String sMessage; //String

    public MsBoolean getbSuccess() {
        return bSuccess;
    }

    public String getsMessage() {
        return sMessage;
    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //#Response

        bSuccess = in.readMsBoolean();
        // The message string follows the boolean in every reply, whatever the boolean's value.
        sMessage = in.readMsString();
    }
}
