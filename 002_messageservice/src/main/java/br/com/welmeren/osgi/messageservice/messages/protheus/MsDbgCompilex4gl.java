/*
 * Sends one source file under MS_DBGCOMPILEX4GL. The setters supply the file name, timestamp,
 * checksum and content buffer, and doWriteConn writes them in that order. doReadConn reads back a
 * success flag and then a message string, which the getters return. Both stay null until a reply
 * has been read.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgCompilex4gl extends TSendAppMessage {

	// conteudo da mensagem
	private String sFileName = "";
	/**
	 * These three fields have no defaults, so each must be set before doWriteConn runs; only the
	 * file name starts as an empty string.
	 */
	private MsDatetime dFDateTime;
	private MsUint nCheckSum;
	private TBinaryBuffer aFBuffer;

	// resposta
	private MsBoolean retSuccess;
	private String retMessage;

	public MsDbgCompilex4gl(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGCOMPILEX4GL), true);
	}

	public void setFileName(String sFileName) {
		this.sFileName = sFileName;
	}

	public void setFDateTime(MsDatetime dFDateTime) {
		this.dFDateTime = dFDateTime;
	}

	public void setCheckSum(MsUint nCheckSum) {
		this.nCheckSum = nCheckSum;
	}

	public void setFBuffer(TBinaryBuffer aFBuffer) {
		this.aFBuffer = aFBuffer;
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(sFileName);
		out.writeMsDatetime(dFDateTime);
		out.writeMsUint(nCheckSum);
		out.writeTBinaryBuffer(aFBuffer);
	}

	public MsBoolean getRetSuccess() {
		return retSuccess;
	}

	public String getRetMessage() {
		return retMessage;
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		// The reply holds the flag first and then the message; reading them swapped would misparse
		// the stream.
		retSuccess = in.readMsBoolean();
		retMessage = in.readMsString();
	}
}
