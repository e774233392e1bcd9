package br.com.welmeren.osgi.dds.internal.model;

import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;

/**
 * Classe que representa a informação parcial de uma tabela do catálogo.
 *
 */
public final class TableInfo implements ITableInfo
{
	private String alias;
	private String descricao;
	/**
	 * The table that the service loaded for this entry; null until it is loaded.
	 */
	private ITable table;

	@Override
	public String getAlias()
	{
		return alias;
	}

	@Override
	public void setAlias(String alias)
	{
		this.alias = alias;

	}

	@Override
	public String getDescricao()
	{
		return descricao;
	}

	@Override
	public void setDescricao(String description)
	{
		this.descricao = description;

	}

	@Override
	public ITable getTable()
	{
		return table;
	}

	/**
	 * Define a tabela carregada para esta informação.
	 *
	 * @param table
	 *            tabela
	 */
	public void setTable(ITable table)
	{
		this.table = table;

	}
}
