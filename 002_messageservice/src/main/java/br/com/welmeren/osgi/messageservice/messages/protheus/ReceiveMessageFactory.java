package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;

public final class ReceiveMessageFactory {
	private ReceiveMessageFactory() {
	}

	/**
	 * Maps an incoming message id to a fresh message bound to the given component handle. Each
	 * case number must equal the id that class passes to MsMsg, for example 210 for
	 * MsSetDateFormat.
	 */
	public static TReceiveAppMessage getNewMessage(int msgId, MsHandleC id) {
		switch (msgId) {
		// Unknown ids are printed to standard output and return null, so callers must check the
		// result before use. Placing default first does not change which case matches.
		default:
			System.out.println("UNKNOW => ReceiveMessageFactory.getNewMessage() : " + msgId);
			return null;
		case      210			:  //0x00D2
			return new MsSetDateFormat(id);
		case      374			:  //0x0176
			return new MsSetLanguage(id);
		case      123			:  //0x007B
			return new MsGetSetAcento(id);
		case      533				:  //0x0215
			return new MsSetTheme(id);
		case      213			:  //0x00D5
			return new MsSetEpoch(id);
		case      638		:  //0x027E

			return new MsSetPulseTimeout(id);
		case      32848				:  //0x8050
			return new MsDbgIdle(id);
		case      33098			:  //0x814A
			return new MsDbgException(id);
		case      33100			:  //0x814C
			return new MsDbgGetAction(id);
		case      33105			:  //0x8151
			return new MsDbgSetInfo(id);
		case      33133				:  //0x816D
			return new MsQuit(id);
		case      33879			:  //0x8457
			return new MsGetPpoFile(id);
		case      33876			:  //0x8454
			return new MsGetInclude(id);
		case      41473			:  //0xA201
			return new MsFileSeek64(id);
		case      33113			:  //0x8159
			return new MsFileCreate(id);
		case      33118				:  //0x815E
			return new MsFileOpen(id);
		case      33111				:  //0x8157
			return new MsFileClose(id);
		case      33119				:  //0x815F
			return new MsFileRead(id);
		case      33124				:  //0x8164
			return new MsFileWrite(id);
		case      33122				:  //0x8162
			return new MsFileSeek(id);
		case      391				:  //0x0187
			return new MsExistDir(id);
		case      890			:  //0x037A
			return new Ms4glGetInclude(id);
		case      32924			:  //0x809C
			return new MsMessageBox(id);
		case      33083		:  //0x813B
			return new MsAppBringToFront(id);
		case      991				:  //0x03DF
			return new MsUserClsid(id);
		case      519			:  //0x0207
			return new MsCreateDialog(id);
		case      33109			:  //0x8155
			return new MsExecInClient(id);
		case      TConstantes.MS_CHKSUM32		:  //0x01CF
			return new MsChksum32(id);
		case      TConstantes.MS_SENDBMPBUFFER	:  //0x00BB
			return new MsSendBmpBuffer(id);
		case      TConstantes.MS_SETACTION		:  //0x00BD
			return new MsSetAction(id);
		case      TConstantes.MS_UNZIPFILE		:  //0x0183
			return new MsUnzipFile(id);
		case      TConstantes.MS_ZIPFILE		:  //0x0185
			return new MsZipFile(id);
		}
	}
}
