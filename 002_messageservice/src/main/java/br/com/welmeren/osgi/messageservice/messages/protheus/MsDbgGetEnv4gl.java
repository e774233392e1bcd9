/*
 * Sends the fixed MS_DBGGETENV4GL code. envType defaults to DBGENV_PUBLIC and stackLevel to 0. The
 * request writes envType, stackLevel and a counted list of names, with a count of 0 when list is
 * null or empty. The reply is a count followed by name, type and value strings for each entry,
 * which are kept in listVar as three-string lists.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * esta mensagem foi substituida pela {@link MsDbgGetEnv}
 *
 */
@Deprecated
public final class MsDbgGetEnv4gl extends TSendAppMessage {
	@Deprecated
	public MsDbgGetEnv4gl(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETENV4GL), true);
	}

	public MsInt stackLevel = new MsInt(0);
	public MsChar envType = TConstantes.DBGENV_PUBLIC;
	public List<String> list;

	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsChar(envType);
		out.writeMsInt(stackLevel);
		if (null == list || list.size() == 0) {
			out.writeMsInt(new MsInt(0));
		} else {
			out.writeMsInt(new MsInt(list.size()));
			for (int i = 0; i < list.size(); i++) {
				out.writeMsString(list.get(i)); // MsString
			}
		}

	}

	public List<List<String>> listVar = null;

	public void doReadConn(TMemoryStream in) throws IOException {
		listVar = new ArrayList<>();
		int count = in.readMsInt().getValue(); // MsInt
		// listVar is assigned before this check, so a zero or negative count still leaves an empty
		// list.
		if (count <= 0)
			return;

		for (int i = 0; i < count; i++) {
			List<String> tmp = new ArrayList<>();
			String name = in.readMsString(); // MsString - name
			String type = in.readMsString(); // MsString
			String value = in.readMsString(); // MsString - value
			// All three strings are read before this filter, so a dropped entry does not misalign
			// the stream. Only a type exactly equal to "X" is dropped.
			if (!"X".equals(type)) {
				tmp.add(name);
				tmp.add(type);// type
				tmp.add(value);
				listVar.add(tmp);
			}
		}
	}

}
