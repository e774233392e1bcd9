/*
 * Sends environment, user and password under message type MS_DBGPSWADM and reads a reply whose
 * shape depends on its leading boolean.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgPswAdm x WSFUNCTION___DbgPswAdm
 */
public final class MsDbgPswAdm extends TSendAppMessage {
    public MsDbgPswAdm(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGPSWADM), true);
    }

    public String sEnvServer = "";
    public String sUser = "";
    public String sPassword = "";

    /**
     * On success, cValueType and sValue are filled. On failure only sErrorStr is filled, and the
     * other pair keeps its initial value: null for cValueType and empty for sValue.
     */
    public MsBoolean bSuccess;
    public MsChar cValueType;
    public String sValue = "";
    public String sErrorStr = "";

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(sEnvServer);
        out.writeMsString(sUser);
        out.writeMsString(sPassword);

    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        bSuccess = in.readMsBoolean();
        // The success flag decides the rest of the layout. True means a type char followed by a
        // value string; false means a single error string.
        if (bSuccess.getValue()) {
            cValueType = in.readMsChar();
            sValue = in.readMsString();
        } else {
            sErrorStr = in.readMsString();
        }
    }
}
