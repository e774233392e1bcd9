package br.com.welmeren.osgi.dds.model;

/**
 * Estrutura de uma TABLEINFO.
 *
 */
public interface ITableInfo extends IDataDictModel
{
	/**
	 * Retorna ALIAS de uma tabela.
	 *
	 * @return String
	 */
	String getAlias();

	/**
	 * Define ALIAS de uma tabela.
	 *
	 * @param alias
	 *            alias
	 */
	void setAlias(String alias);

	/**
	 * Retorna a descrição de uma tabela.
	 *
	 * @return String
	 */
	String getDescricao();

	/**
	 * Define a descrição de uma tabela.
	 *
	 * @param description
	 *            descricao
	 */
	void setDescricao(String description);

	/**
	 * Retorna a tabela selecionada.
	 *
	 * @return ITable
	 */
	ITable getTable();
}
