package br.com.welmeren.tds.server;

/**
 * Gerenciador do servidor de aplicação, registrado como serviço OSGi.
 * 
 */
public interface IServerManager {

	/**
	 * Recuperar o servidor de aplicação corrente.
	 * 
	 * @return servidor corrente ou null se nenhum estiver configurado.
	 */
	IAppServerInfo getCurrentServer();
}
