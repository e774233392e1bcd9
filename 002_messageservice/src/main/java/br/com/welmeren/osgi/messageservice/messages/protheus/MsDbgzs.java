/*
 * Sends a list of file names under the MS_DBGZS code and reads back an error string. Only when
 * that string is null or empty does it also read a single file name. fileList is public and must
 * be filled before the write, and getFileName stays null whenever an error is returned or no reply
 * has been read.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsDbgzs extends TSendAppMessage {

	public StringList fileList = new StringList();
	private String errorMessage;
	private String fileName = null;

	public MsDbgzs(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGZS), true); // 0xA1C6
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		// The whole StringList goes out as one value, so a list left untouched is written empty.
		out.writeStringList(fileList);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		errorMessage = in.readMsString();
		if (errorMessage == null || errorMessage.isEmpty())
			fileName = in.readMsString();
	}

}
