/*
 * Sends an administrator login on the monitor connection and decodes the answer. The setters fill
 * four strings, which doWriteConn writes as environment, user, password and key. doReadConn then
 * reads a success flag and, depending on it, either a typed value or an error text.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.monitor.MNTConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Login de administrador na conexão de monitor, como MsDbgPswAdm com uma chave a mais.
 */
public final class MsMntPswAdm extends TSendAppMessage {
    public MsMntPswAdm(MsHandleC componentId) {
        super(componentId, new MsMsg(MNTConstantes.MS_MNTPSWADM), true);
    }

    private String sEnvServer = "";
    private String sUser = "";
    private String sPassword = "";
    private String sKey = "";

    /**
     * bSuccess is null until a reply is read. On success, sErrorStr keeps its initial value. On
     * failure, cValueType stays null and sValue keeps its initial value.
     */
    public MsBoolean bSuccess;
    public MsChar cValueType;
    public String sValue = "";
    public String sErrorStr = "";

    public void setEnvironment(String environment) {
        this.sEnvServer = environment;
    }

    public void setUser(String user) {
        this.sUser = user;
    }

    public void setPassword(String password) {
        this.sPassword = password;
    }

    public void setKey(String key) {
        this.sKey = key;
    }

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(sEnvServer);
        out.writeMsString(sUser);
        out.writeMsString(sPassword);
        // The stream carries no field names, so the peer reads these values by position, and the
        // order of the four writes must not change.
        out.writeMsString(sKey);
    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        bSuccess = in.readMsBoolean();
        // As in MsDbgPswAdm: on success a type char and a value follow; on failure, only an error
        // string follows.
        if (bSuccess.getValue()) {
            cValueType = in.readMsChar();
            sValue = in.readMsString();
        } else {
            sErrorStr = in.readMsString();
        }
    }
}
