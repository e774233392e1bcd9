/*
 * Holds a loaded table's alias, description, file name and its column, relation and index lists.
 * DataDictionaryService.getTable builds it from one request, sets its indexes from a second
 * request, then stores it in the catalog entry it was loaded for.
 */
package br.com.welmeren.osgi.dds.internal.model;

import java.util.List;

import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;

/**
 * Classe que representa uma tabela.
 *
 */
public final class Table implements ITable
{
	private String alias;
	private String description;
	private String fileTable;
	/**
	 * All three lists stay null until their setters run, so getIndexes returns null rather than an
	 * empty list before indexes are set.
	 */
	private List<IColumn> columns;
	private List<IRelation> relations;
	private List<IIndex> indexes;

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
	public String getDescription()
	{
		return description;
	}

	@Override
	public void setDescription(String description)
	{
		this.description = description;

	}

	@Override
	public String getFileTable()
	{
		return fileTable;
	}

	@Override
	public void setFileTable(String fileTable)
	{
		this.fileTable = fileTable;

	}

	@Override
	public List<IColumn> getColumns()
	{
		return columns;
	}

	@Override
	public void setColumns(List<IColumn> columns)
	{
		this.columns = columns;

	}

	@Override
	public List<IRelation> getRelations()
	{
		return relations;
	}

	@Override
	public void setRelations(List<IRelation> relations)
	{
		this.relations = relations;

	}

	@Override
	public List<IIndex> getIndexes()
	{
		return indexes;
	}

	/**
	 * Keeps the list reference it is given, so later changes to that list show through this table.
	 */
	@Override
	public void setIndexes(List<IIndex> indexes)
	{
		this.indexes = indexes;

	}
}
