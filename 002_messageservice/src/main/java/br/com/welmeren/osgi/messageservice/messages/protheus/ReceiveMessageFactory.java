package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TReceiveAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;

public final class ReceiveMessageFactory {
	private ReceiveMessageFactory() {
	}

	/**
	 * Maps an incoming message id to a fresh message bound to the given component handle. Each
	 * case must be the id that class passes to MsMsg, for example MS_SETDATEFORMAT for
	 * MsSetDateFormat.
	 */
	public static TReceiveAppMessage getNewMessage(int msgId, MsHandleC id) {
		switch (msgId) {
		// Unknown ids are printed to standard output and return null, so callers must check the
		// result before use. Placing default first does not change which case matches.
		default:
			System.out.println("UNKNOW => ReceiveMessageFactory.getNewMessage() : " + msgId);
			return null;
		case      TConstantes.MS_SETDATEFORMAT			:  //0x00D2
			return new MsSetDateFormat(id);
		case      TConstantes.MS_SETLANGUAGE			:  //0x0176
			return new MsSetLanguage(id);
		case      TConstantes.MS_GETSETACENTO			:  //0x007B
			return new MsGetSetAcento(id);
		case      TConstantes.MS_SETTHEME				:  //0x0215
			return new MsSetTheme(id);
		case      TConstantes.MS_SETEPOCH			:  //0x00D5
			return new MsSetEpoch(id);
		case      TConstantes.MS_SETPULSETIMEOUT		:  //0x027E

			return new MsSetPulseTimeout(id);
		case      TConstantes.MS_DBGIDLE				:  //0x8050
			return new MsDbgIdle(id);
		case      TConstantes.MS_DBGEXCEPTION			:  //0x814A
			return new MsDbgException(id);
		case      TConstantes.MS_DBGGETACTION			:  //0x814C
			return new MsDbgGetAction(id);
		case      TConstantes.MS_DBGSETINFO			:  //0x8151
			return new MsDbgSetInfo(id);
		case      TConstantes.MS_QUIT				:  //0x816D
			return new MsQuit(id);
		case      TConstantes.MS_GETPPOFILE			:  //0x8457
			return new MsGetPpoFile(id);
		case      TConstantes.MS_GETINCLUDE			:  //0x8454
			return new MsGetInclude(id);
		case      TConstantes.MS_FILESEEK64			:  //0xA201
			return new MsFileSeek64(id);
		case      TConstantes.MS_FILECREATE			:  //0x8159
			return new MsFileCreate(id);
		case      TConstantes.MS_FILEOPEN				:  //0x815E
			return new MsFileOpen(id);
		case      TConstantes.MS_FILECLOSE				:  //0x8157
			return new MsFileClose(id);
		case      TConstantes.MS_FILEREAD				:  //0x815F
			return new MsFileRead(id);
		case      TConstantes.MS_FILEWRITE				:  //0x8164
			return new MsFileWrite(id);
		case      TConstantes.MS_FILESEEK				:  //0x8162
			return new MsFileSeek(id);
		case      TConstantes.MS_EXISTDIR				:  //0x0187
			return new MsExistDir(id);
		case      TConstantes.MS_4GLDBGGETINCLUDE			:  //0x037A
			return new Ms4glGetInclude(id);
		case      TConstantes.MS_MESSAGEBOX			:  //0x809C
			return new MsMessageBox(id);
		case      TConstantes.MS_APPBRINGTOFRONT		:  //0x813B
			return new MsAppBringToFront(id);
		case      TConstantes.MS_USERCLSID				:  //0x03DF
			return new MsUserClsid(id);
		case      TConstantes.MS_CREATEDIALOG			:  //0x0207
			return new MsCreateDialog(id);
		case      TConstantes.MS_EXECINCLIENT			:  //0x8155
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
