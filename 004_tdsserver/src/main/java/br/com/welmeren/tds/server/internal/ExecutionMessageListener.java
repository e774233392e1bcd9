/*
 * Runs the file messages the server sends to the client, covering open, create, read, write, both
 * seek kinds and close. Each is handed to its own execMessage and the result is passed back. Any
 * other message returns false, meaning not executed.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.IExecutionMessageListener;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileClose;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileCreate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileOpen;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileRead;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileSeek;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileSeek64;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileWrite;

import java.io.IOException;

/**
 * Executa as mensagens recebidas do servidor que possuem execução no cliente (as de arquivo); as
 * demais contam como não executadas.
 * 
 */
public final class ExecutionMessageListener implements IExecutionMessageListener {

	@Override
	public boolean executeMessage(final TAppMessage message) throws InterruptedException, IOException {
		// Each instanceof test casts to its matching type, and only the first matching branch
		// runs. Exceptions from execMessage are not caught here, so they reach the caller.
		if (message instanceof MsFileOpen) {
			return ((MsFileOpen) message).execMessage();
		} else if (message instanceof MsFileCreate) {
			return ((MsFileCreate) message).execMessage();
		} else if (message instanceof MsFileRead) {
			return ((MsFileRead) message).execMessage();
		} else if (message instanceof MsFileWrite) {
			return ((MsFileWrite) message).execMessage();
		} else if (message instanceof MsFileSeek) {
			return ((MsFileSeek) message).execMessage();
		} else if (message instanceof MsFileSeek64) {
			return ((MsFileSeek64) message).execMessage();
		} else if (message instanceof MsFileClose) {
			return ((MsFileClose) message).execMessage();
		}
		// Messages with no client-side execution, including null, fall through here.
		return false;
	}
}
