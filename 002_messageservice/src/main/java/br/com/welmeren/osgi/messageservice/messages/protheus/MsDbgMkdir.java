/*
 * Sends a folder path under message type MS_DBGMKDIR and reads back an integer return code, which
 * isOK reduces to a success flag.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgMkdir x WSFUNCTION_AppServerDbgMkdir
 */
public final class MsDbgMkdir extends TSendAppMessage {
    public MsDbgMkdir(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGMKDIR), true);
    }

    public String folderPath = new String();
    /**
     * Stays 0 until doReadConn sets it, so isOK answers true even before any reply has been read.
     */
    private int returnCode;

    /**
     * Only a return code of exactly 0 counts as success; any other value, such as 1 or -1, gives
     * false.
     */
    public boolean isOK() {
        if (returnCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(folderPath);

    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        this.returnCode = in.readMsInt().getValue();
    }
}
