/*
 * Builds the MS_DBGAPPLYTEMPLATE request from values given to the setters and decodes its reply.
 * doWriteConn writes environment, function and the wait flag, then one of two bodies chosen by
 * exec. doReadConn stores an int result code and a message string, which getResult and getMsg
 * return.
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
import java.util.ArrayList;
import java.util.List;

public final class MsDbgApplyTemplate extends TSendAppMessage {

	private String environment;
	private String function;
	private boolean waitExecution = false;
	private String exec;
	private List<String> empFil;
	private boolean fTiw = false;
	/**
	 * Each entry is a pair: index 0 is the file name written to the stream, and index 1 is a flag
	 * where "T" keeps the file out of the request. setFiles replaces this initially empty list.
	 */
	private List<String[]> fFiles = new ArrayList<String[]>();

	private int result;
	private String cMsg;

	public MsDbgApplyTemplate(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGAPPLYTEMPLATE), true);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {

		result = in.readMsInt().getValue();
		cMsg = in.readMsString();

	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {

		out.writeMsString(environment);
		out.writeMsString(function);
		out.writeMsBoolean(new MsBoolean(waitExecution));

		// exec must be set before writing. An empty exec selects the list form, which also needs
		// empFil to be set. Any other value sends a count of 1 followed by exec alone.
		if (exec.length() <= 0) {
			out.writeMsInt(new MsInt(empFil.size()));
			for (int i = 0; i < empFil.size(); i++) {
				out.writeMsString(empFil.get(i));
			}

			// The count must match the names written below, so the same "T" filter is applied. For
			// example, three files with one flagged "T" send a count of 2 and then two names.
			out.writeMsInt(new MsInt((int) fFiles.stream().filter(f -> !"T".equals(f[1])).count()));
			for (int i = 0; i < fFiles.size(); i++) {
				// Arquivos marcados com "T" nao sao enviados.
				if (!"T".equals(fFiles.get(i)[1]))
					out.writeMsString(fFiles.get(i)[0]);
			}

			out.writeMsBoolean(new MsBoolean(fTiw));
		} else {
			out.writeMsInt(new MsInt(1));
			out.writeMsString(exec);
		}

	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setWaitExecution(boolean waitExecution) {
		this.waitExecution = waitExecution;
	}

	public void setExec(String exec) {
		this.exec = exec;
	}

	public void setEmpFil(List<String> empFil) {
		this.empFil = empFil;
	}

	public void setTiw(boolean fTiw) {
		this.fTiw = fTiw;
	}

	public void setFiles(List<String[]> fFiles) {
		this.fFiles = fFiles;
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return cMsg;
	}
}
