/*
 * Requests a variable listing for one environment type and stack level, using the message code the
 * caller passes in. The request writes envType, stackLevel and a counted list of names, with a
 * count of 0 when list is null or empty. The reply becomes listVar, one [name, type, value] triple
 * per entry. For MS_DBGGETENV4GL the type arrives as an MsString; for any other code it arrives as
 * an MsChar.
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

public final class MsDbgGetEnv extends TSendAppMessage {
	public MsDbgGetEnv(MsHandleC componentId, MsChar envType, MsMsg msg) {
		super(componentId, msg, true);
		// Kept because doReadConn uses it to choose how the type of each entry is read.
		this.msg = msg;
		this.envType = envType;
	}

	private MsMsg msg = null;
	public MsInt stackLevel = new MsInt(0);
	public MsChar envType;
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
		// Replaced on every read, so a reply with a zero count yields an empty list rather than
		// null.
		listVar = new ArrayList<>();
		int count = in.readMsInt().getValue(); // MsInt

		if (count <= 0)
			return;

		for (int i = 0; i < count; i++) {
			List<String> tmp = new ArrayList<>();
			String name = in.readMsString(); // MsString

			Object type;
			if (msg.getValue() == TConstantes.MS_DBGGETENV4GL) {
				String ty = in.readMsString();
				// The value string is still read before skipping so that the stream stays aligned
				// with the next entry. Any type text starting with X is dropped.
				if (ty.startsWith("X")) {
					// Não deixa passar variaveis do tipo X
					in.readMsString();
					continue;
				}

				type = ty;
			} else {
				char ty = in.readMsChar().getValue();
				// In the MsChar layout an X entry is dropped only when envType equals
				// DBGENV_OBJECT. Other environment types keep such entries.
				if (envType.getValue() == TConstantes.DBGENV_OBJECT.getValue() && ty == 'X') {
					// Não deixa passar variaveis do tipo X
					in.readMsString();
					continue;
				}

				type = ty;
			}

			String value = in.readMsString();// MsString

			tmp.add(name);
			tmp.add(String.valueOf(type));
			tmp.add(value);

			listVar.add(tmp);
		}

	}

}
