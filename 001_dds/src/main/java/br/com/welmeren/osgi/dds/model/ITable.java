package br.com.welmeren.osgi.dds.model;

import java.util.List;

/**
 * Estrutura de uma tabela.
 *
 */
public interface ITable extends IDataDictModel
{
	/**
	 * Retorna o alias da tabela.
	 *
	 * @return String
	 */
	String getAlias();

	/**
	 * Define o alias de uma tabela.
	 *
	 * @param alias
	 *            alias
	 */
	void setAlias(String alias);

	/**
	 * Retorna a descrição da tabela.
	 *
	 * @return String
	 */
	String getDescription();

	/**
	 * Define a descrição da tabela.
	 *
	 * @param description
	 *            descricao
	 */
	void setDescription(String description);

	/**
	 * Retorna o arquivo da tabela.
	 *
	 * @return String
	 */
	String getFileTable();

	/**
	 * Define o arquivo da tabela.
	 *
	 * @param fileTable
	 *            arquivo
	 */
	void setFileTable(String fileTable);

	/**
	 * Um objeto deve ter suas colunas.
	 *
	 * @return List
	 */
	List<IColumn> getColumns();

	/**
	 * Define as colunas de um objeto.
	 *
	 * @param columns
	 */
	void setColumns(List<IColumn> columns);

	/**
	 * Uma relação pode ser existir.
	 *
	 * @return List
	 */
	List<IRelation> getRelations();

	/**
	 * Define as relações de um objeto.
	 *
	 * @param relations
	 */
	void setRelations(List<IRelation> relations);

	/**
	 * Retorna os indexes de uma tabela.
	 *
	 * @return List
	 */
	List<IIndex> getIndexes();

	/**
	 * Define os indexes de uma tabela.
	 *
	 * @param indexes
	 *            indexes
	 */
	void setIndexes(List<IIndex> indexes);
}
