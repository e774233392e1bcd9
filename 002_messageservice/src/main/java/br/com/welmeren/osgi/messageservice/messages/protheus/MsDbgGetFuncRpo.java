/*
 * Requests a function list for an environment and scope with MS_DBGGETFUNCRPO. The request writes
 * environment and then scope, each an empty string unless set. The reply is an MsInt count
 * followed by that many MsStrings. Non-empty names are collected in functionsRpo, and reading
 * stops once 1000 have been added, after a notice is printed to standard error.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.Messages;
import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MsDbgGetFuncRpo extends TSendAppMessage {
	private String scope = ""; // MsString in only Qualifica as funcoes do RPO.
	private String environment = ""; // MsString in only
	private final List<String> functionsRpo = new ArrayList<String>();
	/**
	 * Caps how many names are kept from one reply.
	 */
	private final int countFuncsMax = 1000;

	public MsDbgGetFuncRpo(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETFUNCRPO), true);
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
		out.writeMsString(scope);
	}

	public List<String> getFunctionsRpo() {
		return functionsRpo;
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		int addedCount = 0;
		int count = in.readMsInt().getValue();
		for (int i = 0; i < count; i++) {
			String functionName = in.readMsString();
			// Null or empty names are skipped and do not count toward the cap.
			if (functionName != null && !functionName.isEmpty()) {
				functionsRpo.add(functionName);
				addedCount++;
			}
			// On reaching the cap the loop breaks, and any strings after it stay unread in the
			// stream. For example, with a count of 1500 non-empty names, only the first 1000 are
			// read. The second notice line is formatted with the cap value.
			if (addedCount >= countFuncsMax) {
				System.err.println("******************************************************");
				System.err.println(Messages.MsDbgGetFuncRpo_0);
				System.err.println(String.format(Messages.MsDbgGetFuncRpo_1, countFuncsMax));
				System.err.println("******************************************************");
				break;
			}
		}
	}

}
