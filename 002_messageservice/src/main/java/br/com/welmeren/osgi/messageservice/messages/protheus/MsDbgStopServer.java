/*
 * Sends message type MS_DBGSTOPSERVER with an empty body and reads nothing back.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgStopServer x WSFUNCTION_AppServerDbgStopServer
 */
public final class MsDbgStopServer extends TSendAppMessage {
    public MsDbgStopServer(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSTOPSERVER), true);
    }

    /**
     * No payload is written; the request consists only of what the constructor supplies, the
     * component handle and the message type.
     */
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {

    }

    /**
     * The response is not read, so no result is exposed to callers.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {

    }
}
