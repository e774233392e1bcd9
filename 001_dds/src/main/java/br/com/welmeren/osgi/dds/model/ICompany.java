package br.com.welmeren.osgi.dds.model;

import java.util.List;

/**
 * Estrutura de uma EMPRESA.
 *
 */
public interface ICompany extends IDataDictModel
{
	/**
	 * Retorna o nome de uma empresa.
	 *
	 * @return String
	 */
	String getName();

	/**
	 * Define o nome de uma empresa.
	 *
	 * @param name
	 *            EMP-LTDA
	 */
	void setName(String name);

	/**
	 * Retorna o código de uma empresa.
	 *
	 * @return String
	 */
	String getCode();

	/**
	 * Define o código de uma empresa.
	 *
	 * @param code
	 *            ordem
	 */
	void setCode(String code);

	/**
	 * Retorna todas as FILIAIS de uma EMPRESA.
	 *
	 * @return List
	 */
	List<ISubsidiary> getSubsidiaries();

	/**
	 * Retorna a branch dada sua chave.
	 *
	 * @param key
	 *            chave para busca
	 * @return Subsidiary
	 */
	ISubsidiary getSubsidiary(String key);

	/**
	 * Retorna a FILIAL atual.
	 *
	 * @return ISubsidiary
	 */
	ISubsidiary getCurrentSubsidiary();

	/**
	 * Define a FILIAL atual.
	 *
	 * @param current
	 *            new's branch
	 */
	void setCurrentSubsidiary(ISubsidiary current);
}
