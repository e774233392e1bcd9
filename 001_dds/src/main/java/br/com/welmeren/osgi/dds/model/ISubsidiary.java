package br.com.welmeren.osgi.dds.model;

/**
 * Estrutura de uma FILIAL.
 *
 */
public interface ISubsidiary extends IDataDictModel
{
	/**
	 * Retorna o nome da FILIAL.
	 *
	 * @return String
	 */
	String getName();

	/**
	 * Define o nome de uma FILIAL.
	 *
	 * @param name
	 *            name
	 */
	void setName(String name);

	/**
	 * Retorna o código de uma FILIAL.
	 *
	 * @return String
	 */
	String getCode();

	/**
	 * Define o código de uma FILIAL.
	 *
	 * @param code
	 *            code
	 */
	void setCode(String code);
}
