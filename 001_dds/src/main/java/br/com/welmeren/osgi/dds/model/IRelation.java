package br.com.welmeren.osgi.dds.model;

import br.com.welmeren.osgi.dds.internal.model.TableInfo;

/**
 * Estrutura do objeto de relação
 *
 */
public interface IRelation extends IDataDictModel
{
	/**
	 * Retorna o modelo de uma TABLEINFO.
	 *
	 * @return ITableInfo
	 */
	ITableInfo getTableInfoRelation();

	/**
	 * Define o modelo de uma TABLEINFO.
	 *
	 * @param tableInfoRelation
	 *            tabelainforelacao
	 */
	void setTableInfoRelation(TableInfo tableInfoRelation);

	/**
	 * Retorna o identificador da relação
	 *
	 * @return String
	 */
	String getId();

	/**
	 * Define o identificador da relação
	 *
	 * @param id
	 *            id
	 */
	void setId(String id);

	/**
	 * Retorna a tabela pai de uma relação.
	 *
	 * @return String
	 */
	String getFatherTable();

	/**
	 * Define a tabela pai de uma relação.
	 *
	 * @param fatherTable
	 *            tabelapai
	 */
	void setFatherTable(String fatherTable);

	/**
	 * Retorna o nome da tabela
	 *
	 * @return String
	 */
	String getTableName();

	/**
	 * Define o nome da tabela
	 *
	 * @param tableName
	 *            nomeTabela
	 */
	void setTableName(String tableName);

	/**
	 * Retorna a chave primária pai
	 *
	 * @return String
	 */
	String getFatherPrimaryKey();

	/**
	 * Define a chave primária pai
	 *
	 * @param fatherPrimaryKey
	 *            campopai
	 */
	void setFatherPrimaryKey(String fatherPrimaryKey);

	/**
	 * Retorna a chave estrangeira
	 *
	 * @return String
	 */
	String getForeignKey();

	/**
	 * Define a chave estrangeira
	 *
	 * @param foreignKey
	 *            chaveestrangeira
	 */
	void setForeignKey(String foreignKey);

	/**
	 * Retorna a cardinalidade do pai.
	 *
	 * @return String
	 */
	String getFatherCardinality();

	/**
	 * Define a cardinalidade do pai
	 *
	 * @param fatherCardinality
	 *            cardinalidadePai
	 */
	void setFatherCardinality(String fatherCardinality);

	/**
	 * Retorna a cardinalidade do campo
	 *
	 * @return String
	 */
	String getTableCardinality();

	/**
	 * Define a cardinalidade do campo
	 *
	 * @param tableCardinality
	 *            cardinalidadeTabela
	 */
	void setTableCardinality(String tableCardinality);

	/**
	 * Adiciona um valor sobre a chave pai.
	 *
	 * @param key
	 *            code
	 */
	void addFatherPrimaryKey(String key);

	/**
	 * Adiciona um valor sobre a chave estrangeira.
	 *
	 * @param key
	 *            code
	 */
	void addForeignKey(String key);
}
