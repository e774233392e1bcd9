package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Pulse on the server connection. No request fields are written and no reply fields are read;
 * the reply frame alone confirms the connection.
 */
public final class MsPulseServer extends TSendAppMessage {
    public MsPulseServer(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_PULSESERVER), true);
    }

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {

    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {

    }
}
