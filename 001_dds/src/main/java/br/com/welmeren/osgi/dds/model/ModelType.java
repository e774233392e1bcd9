package br.com.welmeren.osgi.dds.model;

/**
 * Enumera os objetos (model) passiveis de serem tratados.
 *
 */
public enum ModelType
{
	/**
	 * COLUMN.
	 */
	COLUMN,
	/**
	 * COMPANY.
	 */
	COMPANY,
	/**
	 * INDEX.
	 */
	INDEX,
	/**
	 * RELATION.
	 */
	RELATION,
	/**
	 * SUBSIDIARY.
	 */
	SUBSIDIARY,
	/**
	 * TABLE.
	 */
	TABLE,
	/**
	 * TABLE_INFO.
	 */
	TABLE_INFO

};
