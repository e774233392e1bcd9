/*
 * Builds an MS_DBGGENPATCH request from public fields and decodes the outcome. doWriteConn sends
 * patchMaster, patch, patchType, label and countPrograms, then each name in itens. doReadConn
 * reads a success flag and, only on failure, two int codes around an error message.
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

public final class MsDbgGenPatch extends TSendAppMessage {
	public MsDbgGenPatch(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGENPATCH), true);
	}

	public String patchMaster = "";
	public String patch = "";
	public String label = "rpo_label";
	public MsInt patchType = new MsInt(0);
	public MsInt countPrograms = new MsInt(0);
	public List<String> itens = new ArrayList<String>();

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {

		out.writeMsString(this.patchMaster);
		out.writeMsString(this.patch);
		out.writeMsInt(this.patchType);
		out.writeMsString(this.label);
		// countPrograms is sent as given and is not derived from itens, so the caller must keep it
		// equal to itens.size(). For example, three items need new MsInt(3).
		out.writeMsInt(this.countPrograms);
		for (int i = 0; i < this.itens.size(); i++) {
			out.writeMsString(itens.get(i));
		}
	}

	public MsBoolean result;
	public String error1;
	public String error2;
	public String messageError;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		result = in.readMsBoolean();
		// error1 and error2 hold the codes as decimal strings. On success, they and messageError
		// are not touched by this read.
		if (!result.getValue()) {
			error1 = Integer.toString(in.readMsInt().getValue());
			messageError = in.readMsString();
			error2 = Integer.toString(in.readMsInt().getValue());
		}
	}
}
