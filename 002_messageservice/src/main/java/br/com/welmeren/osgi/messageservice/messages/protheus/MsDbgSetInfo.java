/*
 * Writes a single boolean under message type MS_DBGSETINFO and reads back a handle, which it
 * stores as decimal text. It extends TReceiveAppMessage rather than TSendAppMessage.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgSetInfo x WSFUNCTION_AppServerDbgSetInfo
 */
public final class MsDbgSetInfo extends TReceiveAppMessage {
    public MsDbgSetInfo(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSETINFO), true);
    }

    public MsBoolean bstop = new MsBoolean(true);
    public String debugId;

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsBoolean(bstop);

    }

    /**
     * The handle's long value becomes a string, so 4096 gives "4096". debugId stays null until
     * this runs.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        debugId = Long.toString(in.readMsHandleT().getValue());
    }
}
