/*
 * Sends a breakpoint request under message type MS_DBGSETBREAK, built from a create flag, a
 * program name, a source line and an expression. No reply data is read.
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
 * Representação da Mensagem GUI_MsDbgSetBreakPoint x WSFUNCTION_AppServerDbgSetBreakPoint
 */
public final class MsDbgSetBreakPoint extends TSendAppMessage {
    public MsDbgSetBreakPoint(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSETBREAK), true);
    }

    public MsInt sourceLine = new MsInt(0);
    public MsBoolean toCreate = new MsBoolean(true);
    public String programName;
    public String expression;

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsBoolean(toCreate);
        out.writeMsString(programName);
        out.writeMsInt(sourceLine);
        out.writeMsString(expression);

    }

    /**
     * Nothing is read from the response.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
    }
}
