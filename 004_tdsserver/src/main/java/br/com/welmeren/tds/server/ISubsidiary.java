package br.com.welmeren.tds.server;

/**
 * Filial de uma companhia do servidor de aplicação.
 * 
 */
public interface ISubsidiary {

	/**
	 * Recuperar o nome da filial.
	 * 
	 * @return nome da filial.
	 */
	String getName();

	/**
	 * Definir o nome da filial.
	 * 
	 * @param name nome da filial.
	 */
	void setName(String name);

	/**
	 * Recuperar o código da filial.
	 * 
	 * @return código da filial.
	 */
	String getCode();

	/**
	 * Definir o código da filial.
	 * 
	 * @param code código da filial.
	 */
	void setCode(String code);
}
