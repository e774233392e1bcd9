/*
 * Sends two booleans under message type MS_DBGSTARTED. When showProfile is true, it keeps the
 * reply stream for later reading instead of decoding it.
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
 * Representação da Mensagem GUI_MsDbgStarted x WSFUNCTION_AppServerDbgStarted
 */
public final class MsDbgStarted extends TSendAppMessage {
    public MsDbgStarted(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSTARTED), true);
    }

    /**
     * showProfile has no default and is dereferenced both when the request is written and when the
     * reply is read.
     */
    public MsBoolean showProfile;
    public MsBoolean mainDebugger;
    public TMemoryStream profileInfostream;

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsBoolean(showProfile);
        out.writeMsBoolean(mainDebugger);

    }

    /**
     * profileInfostream holds a reference to the same stream object, and it stays null whenever
     * showProfile is false.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        if (showProfile.getValue()) {
            // Mantém o stream para leitura posterior dos dados de profile
            profileInfostream = in;
        }
    }
}
