/*
 * Uploads a named file's bytes under MS_DBGCREATETEMPLATE and reads back an int result code, a
 * message and a template path. setFileName and setContents must both be called before writing,
 * because doWriteConn reads contents.length to size the binary buffer.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgCreateTemplate extends TSendAppMessage {

	private String fileName;
	private byte contents[];

	private int result;
	private String cMsg;
	private String cTplPath;

	public MsDbgCreateTemplate(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGCREATETEMPLATE), true);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {

		// Keeps the plain int from the MsInt wrapper. The two strings follow in fixed order,
		// message first and then path.
		result = in.readMsInt().getValue();
		cMsg = in.readMsString();
		cTplPath = in.readMsString();

	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {

		out.writeMsString(this.fileName);
		// The whole array is sent, with its full length as the buffer size.
		out.writeTBinaryBuffer(new TBinaryBuffer(this.contents,
				this.contents.length));
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setContents(byte[] contents) {
		this.contents = contents;
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return cMsg;
	}

	public String getTplPath() {
		return cTplPath;
	}
}
