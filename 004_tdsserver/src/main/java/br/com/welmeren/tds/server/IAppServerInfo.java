package br.com.welmeren.tds.server;

import java.net.URI;

/**
 * Informações de um servidor de aplicação.
 * 
 */
public interface IAppServerInfo {

	/**
	 * Recuperar o endereço do servidor, por exemplo <code>tcp://host:porta</code>.
	 * 
	 * @return endereço do servidor.
	 */
	URI getAddress();

	/**
	 * Recuperar o tipo do servidor, como informado pelo próprio servidor ao conectar.
	 * 
	 * @return tipo do servidor.
	 */
	String getServerType();

	/**
	 * Recuperar o ambiente corrente.
	 * 
	 * @return ambiente corrente.
	 */
	String getCurrentEnvironment();

	/**
	 * Recuperar a companhia corrente.
	 * 
	 * @return companhia corrente.
	 */
	ICompany getCurrentCompany();

	/**
	 * Definir a companhia corrente.
	 * 
	 * @param company companhia corrente.
	 */
	void setCurrentCompany(ICompany company);

	/**
	 * Verificar se o servidor está conectado.
	 * 
	 * @return true se a conexão do servidor estiver aberta.
	 */
	boolean isConnected();
}
