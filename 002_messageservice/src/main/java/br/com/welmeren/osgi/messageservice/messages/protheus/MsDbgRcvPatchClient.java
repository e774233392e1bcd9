/*
 * Sends a file to the server under message type MS_DBGRCVPATCHCLIENT. The name, binary content and
 * environment go out, and a single boolean comes back.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgRcvPatchClient x WSFUNCTION_AppServerDbgRcvPatchClient
 */
public final class MsDbgRcvPatchClient extends TSendAppMessage {
    public MsDbgRcvPatchClient(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGRCVPATCHCLIENT), true);
    }

    public String fileName = "";
    /**
     * Content supplied by the caller, written between the file name and the environment. The order
     * name, data, env is the request layout.
     */
    public TBinaryBuffer fileData;
    public String env = "";
    public MsBoolean bSuccess;

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(fileName);
        out.writeTBinaryBuffer(fileData);
        out.writeMsString(env);

    }

    /**
     * bSuccess stays null until this runs, and it is the only reply field.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        bSuccess = in.readMsBoolean();
    }
}
