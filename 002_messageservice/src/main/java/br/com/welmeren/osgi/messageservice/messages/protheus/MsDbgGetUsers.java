/*
 * Requests the user list with MS_DBGGETUSERS and an empty body, and decodes each user into a list
 * of strings returned by getUsers. Every record starts with eleven fields: two strings, an
 * MsHandleT value, five strings, two MsInts and a string. What follows depends on columnNumbers.
 * Above 14, five fixed fields follow. Otherwise, two optional fields follow, each preceded by an
 * MsBoolean presence flag and stored as empty text when absent.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MsDbgGetUsers extends TSendAppMessage {
	private List<List<String>> users = new ArrayList<>();
	/**
	 * Defaults to 14, which selects the layout with flagged optional fields. The two-argument
	 * constructor overrides it.
	 */
	private int columnNumbers = 14;

	public MsDbgGetUsers(MsHandleC componentId, int numberColumns) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETUSERS), true);
		this.columnNumbers = numberColumns;
	}

	public MsDbgGetUsers(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETUSERS), true);
	}

	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public List<List<String>> getUsers() {
		return users;
	}

	public void doReadConn(TMemoryStream in) throws IOException {
		// A zero or negative count adds no users, and the list stays empty rather than null.
		int countUsers = in.readMsInt().getValue(); // MsInt

		for (int i = 0; i < countUsers; i++) {
			List<String> tmp = new ArrayList<>();
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString
			tmp.add(String.valueOf(in.readMsHandleT().getValue())); // MsHandleT
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString
			tmp.add(in.readMsString()); // MsString

			tmp.add(Integer.toString(in.readMsInt().getValue())); // MsInt
			tmp.add(Integer.toString(in.readMsInt().getValue())); // MsInt
			tmp.add(in.readMsString()); // MsString
			// For example, columnNumbers 15 gives 16 strings per user, while 14 or below gives 13.
			if (columnNumbers > 14) {
				tmp.add(Integer.toString(in.readMsInt().getValue())); // MsInt
				tmp.add(in.readMsString()); // MsString
				tmp.add(String.valueOf(in.readMsInt().getValue())); // MsInt
				tmp.add(in.readMsString()); // MsString
				tmp.add(in.readMsString());
			} else {
				// optional fields, each preceded by a presence flag
				if (in.readMsBoolean().getValue()) {
					tmp.add(Integer.toString(in.readMsInt().getValue())); // MsInt
				} else {
					// An absent value still adds an entry, so every user keeps the same number of
					// columns.
					tmp.add("");
				}
				if (in.readMsBoolean().getValue()) {
					tmp.add(in.readMsString()); // MsString
				} else {
					tmp.add("");
				}
			}

			users.add(tmp);
		}
	}

}
