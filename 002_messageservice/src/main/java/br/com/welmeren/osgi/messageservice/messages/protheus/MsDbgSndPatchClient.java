/*
 * Sends environment, source path, target path and patch type under message type
 * MS_DBGSNDPATCHCLIENT, and reads a single boolean reply into bRet.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgSndPatchClient x WSFUNCTION_AppServerDbgSndPatchClient
 */
public final class MsDbgSndPatchClient extends TSendAppMessage {
    public MsDbgSndPatchClient(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSNDPATCHCLIENT), true);
    }

    public String sourcePath = "";
    public String targetPath = "";
    public String environment = "";
    /**
     * Unlike the three strings, patchType has no default. bRet is null until a reply is read.
     */
    public MsInt patchType;
    public MsBoolean bRet;

    /**
     * Environment goes first on the wire even though it is declared after both paths.
     */
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(environment);
        out.writeMsString(sourcePath);
        out.writeMsString(targetPath);
        out.writeMsInt(patchType);

    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        bRet = in.readMsBoolean();
    }
}
