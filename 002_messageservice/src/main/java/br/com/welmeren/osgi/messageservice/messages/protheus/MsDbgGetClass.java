/*
 * Requests class descriptions with MS_DBGGETCLASS and decodes the reply into listClass. The reply
 * is an MsInt class count. For each class it then holds the name, the parent name, a counted list
 * of attribute strings and a counted list of method name and type string pairs. Each decoded
 * ClassInternal is appended to listClass.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.ClassInternal;
import br.com.welmeren.osgi.messageservice.helpers.ClassListInternal;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgGetClass extends TSendAppMessage {
	public MsDbgGetClass(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETCLASS), true);
	}

	public void doWriteConn(TMemoryStream out) throws IOException {
	}

	public ClassListInternal listClass = new ClassListInternal();

	public void doReadConn(TMemoryStream in) throws IOException {
		int countClass = in.readMsInt().getValue(); // MsInt
		for (int i = 0; i < countClass; i++) {
			ClassInternal tmp = new ClassInternal();
			tmp.setName(in.readMsString());// Class name
			tmp.setParent(in.readMsString());// Parent class name
			int countData = in.readMsInt().getValue(); // MsInt
			// A zero or negative count reads no attribute strings for this class, and the next
			// read is the method count.
			if (countData > 0) {
				for (int j = 0; j < countData; j++) {
					tmp.addAttributes(in.readMsString());// MsString attribute
				}
			}
			int countMethod = in.readMsInt().getValue(); // MsInt
			if (countMethod > 0) {
				for (int j = 0; j < countMethod; j++) {
					// Java evaluates arguments left to right, so the first string read becomes the
					// method name and the second its type.
					tmp.addMethods(in.readMsString(), in.readMsString()); // MsString method, MsString type
				}
			}
			listClass.addClass(tmp);
		}
	}

}
