/*
 * Sends an environment and a file name under message type MS_DBGPATCHKINTEGRITY, then reads a
 * boolean result and a message text from the reply.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgPatchChkIntegrity x WSFUNCTION_AppServerDbgPatchChkIntegrity
 */
public final class MsDbgPatchChkIntegrity extends TSendAppMessage {
    public MsDbgPatchChkIntegrity(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGPATCHKINTEGRITY), true);
    }

    public String environment = "";
    public String file = "";

    // Retorno .PTM and .AUT
    public MsBoolean result;
    public String message;

    /**
     * Environment is written before file, and both default to empty strings, so an unset field
     * still goes out as an empty string.
     */
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(environment);
        out.writeMsString(file);

    }

    /**
     * The reply layout is the boolean result, then the message string. result stays null until
     * this runs, so callers should read it only after the response.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //#Response

        //Reads
        result = in.readMsBoolean();
        message = in.readMsString();
    }
}
