/*
 * Builds an outgoing request of message type MS_DBGMESSAGE that carries five fields set by the
 * caller. doWriteConn serializes them in a fixed order, and doReadConn reads nothing from the
 * reply.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgMessage x WSFUNCTION_AppServerDbgMessage
 */
public final class MsDbgMessage extends TSendAppMessage {
    public String userName;
    public String computerName;
    public MsHandleT threadId;
    public String serverName;
    public String message;

    public MsDbgMessage(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGMESSAGE), true);
    }

    /**
     * The write order is the wire layout: user name, computer name, thread handle, server name,
     * then message text. Reordering these writes changes what the receiver decodes.
     */
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(userName);
        out.writeMsString(computerName);
        out.writeMsHandleT(threadId);
        out.writeMsString(serverName);
        out.writeMsString(message);

    }

    /**
     * Empty body: no reply fields are read from the response stream.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {

    }
}
