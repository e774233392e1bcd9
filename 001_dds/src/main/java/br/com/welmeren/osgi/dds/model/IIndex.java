package br.com.welmeren.osgi.dds.model;

/**
 * Estrutura de uma INDEX.
 *
 */
public interface IIndex extends IDataDictModel
{
	/**
	 * Retorna o código de um INDEX.
	 *
	 * @return String
	 */
	String getOrder();

	/**
	 * Retorna a descrição de um INDEX.
	 *
	 * @return String
	 */
	String getDescription();

	/**
	 * Retorna o proprietário de um INDEX.
	 *
	 * @return String
	 */
	String getOwner();

	/**
	 * Retorna o F3 de um INDEX.
	 *
	 * @return String
	 */
	String getF3();

	/**
	 * Retorna o apelido de um INDEX.
	 *
	 * @return String
	 */
	String getNickname();

	/**
	 * Retorna a visibilidade do combo de pesquisa de um INDEX.
	 *
	 * @return String
	 */
	String getShowInSearch();

	/**
	 * Define o código de uma index.
	 *
	 * @param order
	 *            ordem
	 */
	void setOrder(String order);

	/**
	 * Define a descrição de uma index.
	 *
	 * @param description
	 *            description
	 */
	void setDescription(String description);

	/**
	 * Define o proprietário de uma index.
	 *
	 * @param owner
	 *            owner
	 */
	void setOwner(String owner);

	/**
	 * Define o F3 de uma index.
	 *
	 * @param f3
	 *            f3
	 */
	void setF3(String f3);

	/**
	 * Define o apelido de uma index.
	 *
	 * @param nickname
	 *            apelido
	 */
	void setNickname(String nickname);

	/**
	 * Define a visibilidade do combo de pesquisa de uma index.
	 *
	 * @param showInSearch
	 *            mostraPesquisa
	 */
	void setShowInSearch(String showInSearch);

	/**
	 * Retorna a chave de organização de uma index. Ex: @ref{RA_FILIAL + RA_CC + RA_NOME}.
	 *
	 * @return String
	 */
	String getExpression();

	/**
	 * Define a chave de organização de uma index.
	 *
	 * @param key
	 *            chave
	 */
	void setExpression(String key);
}
