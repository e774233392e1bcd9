package br.com.welmeren.osgi.messageservice.helpers;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;

import java.io.IOException;

/**
 * The declared exceptions reach the caller, which must handle interruption and I/O failure.
 */
public interface IExecutionMessageListener {
	/**
	 * Necessário para o recebimento de mensagens 
	 * @param message mensagem que será executada
	 * @return true se for capaz de executar a modal
	 */
	boolean executeMessage(TAppMessage message) throws InterruptedException, IOException;
}
