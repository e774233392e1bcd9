/*
 * Sends an environment and a resource name under the MS_DBGUZS code and reads a reply that begins
 * with an error string. A file list is read only when that string is null or empty. Otherwise
 * getFileList returns whatever the field held before, which starts as an empty StringList.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

final public class MsDbguzs extends TSendAppMessage {

	public String environment;
	/**
	 * Both request strings are null by default and are written as they stand, environment first
	 * and then this name.
	 */
	public String resouceName;
	private String errorMessage;
	private StringList fileList = new StringList();

	public MsDbguzs(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGUZS), true); // 0xA1C8
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public StringList getFileList() {
		return fileList;
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
		out.writeMsString(resouceName);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		errorMessage = in.readMsString();
		if (errorMessage == null || errorMessage.isEmpty())
			fileList = in.readStringList();
	}
}
