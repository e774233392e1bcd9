/*
 * Handles an incoming MS_EXECINCLIENT message. doReadConn takes an execution code and a binary
 * list, and doWriteConn answers with retList. Nothing in this class fills retList, so results must
 * be added to it between reading and writing, or an empty list is sent back.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TBinaryList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsExecInClient extends TReceiveAppMessage {

	public MsExecInClient(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_EXECINCLIENT), true);
	}

	public MsInt execCode;

	public StringList retList = new StringList();

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeStringList(retList);
	}

	public TBinaryList binList = new TBinaryList();

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		execCode = in.readMsInt();
		// The list read from the stream replaces the initial empty TBinaryList, and execCode is
		// null until this method has run.
		binList = in.readTBinaryList();
	}

}
