package br.com.welmeren.tds.server;

import java.util.List;

/**
 * Companhia do servidor de aplicação.
 * 
 */
public interface ICompany {

	/**
	 * Recuperar o nome da companhia.
	 * 
	 * @return nome da companhia.
	 */
	String getName();

	/**
	 * Definir o nome da companhia.
	 * 
	 * @param name nome da companhia.
	 */
	void setName(String name);

	/**
	 * Recuperar o código da companhia.
	 * 
	 * @return código da companhia.
	 */
	String getCode();

	/**
	 * Definir o código da companhia.
	 * 
	 * @param code código da companhia.
	 */
	void setCode(String code);

	/**
	 * Recuperar a lista das filiais da companhia. A lista é a própria da companhia: o que nela se
	 * adiciona passa a ser filial da companhia.
	 * 
	 * @return lista das filiais.
	 */
	List<ISubsidiary> getSubsidiaries();

	/**
	 * Recuperar a filial corrente.
	 * 
	 * @return filial corrente.
	 */
	ISubsidiary getCurrentSubsidiary();

	/**
	 * Definir a filial corrente.
	 * 
	 * @param subsidiary filial corrente.
	 */
	void setCurrentSubsidiary(ISubsidiary subsidiary);
}
