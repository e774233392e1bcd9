/*
 * Sends one source file to the server under MS_DBGCOMPILE and captures the compile outcome. The
 * four setters supply the name, timestamp, checksum and content buffer, and doWriteConn writes
 * them in that fixed order. doReadConn then reads the success flag, source line, message and
 * offset as the reply lays them out, and the getters expose them.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgCompile extends TSendAppMessage {

	private String sFileName = "";
	/**
	 * Only the file name has a default. The timestamp, checksum and buffer must be set before
	 * writing.
	 */
	private MsDatetime dFDateTime;
	private MsUint nCheckSum;
	private TBinaryBuffer aFBuffer;
	private MsBoolean bSuccess;
	private MsInt nSrcLine;
	private String sMessage;
	private MsInt nOffset;

	public MsDbgCompile(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGCOMPILE), true);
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

	public MsBoolean getSuccess() {
		return bSuccess;
	}

	public MsInt getSrcLine() {
		return nSrcLine;
	}

	public String getMessage() {
		return sMessage;
	}

	public MsInt getOffset() {
		return nOffset;
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		// These reads must stay in this exact order, because reordering them would misalign every
		// later value taken from the stream.
		bSuccess = in.readMsBoolean();
		nSrcLine = in.readMsInt();
		sMessage = in.readMsString();
		nOffset = in.readMsInt();
	}
}
