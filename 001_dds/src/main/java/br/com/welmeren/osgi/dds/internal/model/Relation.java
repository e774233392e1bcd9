/*
 * A relationship between a father table and another table, holding both table names, the key
 * columns on each side, the two cardinalities and an ITableInfo. Identity rests only on the two
 * table names: equals and hashCode ignore the id, keys, cardinalities and table info. Two
 * relations between the same pair of tables therefore count as equal in hash-based collections,
 * even when their keys differ. The key strings can grow after construction through the add
 * methods, which join several columns with '+'.
 */
package br.com.welmeren.osgi.dds.internal.model;

import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITableInfo;

/**
 * Classe que representa uma relação
 *
 */
public final class Relation implements IRelation
{
	private ITableInfo tableInfoRelation;
	private String id;
	private String fatherTable;
	private String tableName;
	private String fatherPrimaryKey;
	private String foreignKey;
	private String fatherCardinality;
	private String tableCardinality;

	/**
	 *
	 * Construtor de Relation
	 *
	 * @param tableInfoRelation
	 * @param id
	 * @param fatherTable
	 * @param mainTable
	 * @param fatherPrimaryKey
	 * @param foreignKey
	 * @param fatherCardinality
	 * @param tableCardinality
	 */
	public Relation(ITableInfo tableInfoRelation, String id, String fatherTable, String mainTable, String fatherPrimaryKey,
			String foreignKey, String fatherCardinality, String tableCardinality)
	{
		this.tableInfoRelation = tableInfoRelation;
		this.id = id;
		this.fatherTable = fatherTable;
		// The mainTable argument is stored as tableName, which is the field getTableName, equals
		// and hashCode read.
		this.tableName = mainTable;
		this.fatherPrimaryKey = fatherPrimaryKey;
		this.foreignKey = foreignKey;
		this.fatherCardinality = fatherCardinality;
		this.tableCardinality = tableCardinality;
	}

	@Override
	public String toString()
	{
		String mainString = "Relation [tableInfoRelation=%1$s n id=%2$s n fatherTable=%3$s n tableName=%4$s n "
				+ "fatherPrimaryKey=%5$s n foreignKey=%6$s n fatherCardinality=%7$s n tableCardinality=%8$s]";

		return String.format(mainString, tableInfoRelation, id, fatherTable, tableName, fatherPrimaryKey, foreignKey,
				fatherCardinality, tableCardinality);
	}

	@Override
	public int hashCode()
	{
		// Uses the 31-multiplier scheme over fatherTable, then tableName, with 0 for a null name.
		// Starting from 1 the result is 31*(31 + h(fatherTable)) + h(tableName), covering exactly
		// the fields equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fatherTable == null) ? 0 : fatherTable.hashCode());
		result = prime * result + ((tableName == null) ? 0 : tableName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Requires the exact same runtime class, so another IRelation implementation is never
		// equal to this one, even when its table names match.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		IRelation other = (IRelation) obj;
		// A null fatherTable matches only a null on the other side; otherwise String.equals
		// compares the names case-sensitively.
		if (fatherTable == null)
		{
			if (other.getFatherTable() != null)
			{
				return false;
			}
		}
		else if (!fatherTable.equals(other.getFatherTable()))
		{
			return false;
		}
		if (tableName == null)
		{
			if (other.getTableName() != null)
			{
				return false;
			}
		}
		else if (!tableName.equals(other.getTableName()))
		{
			return false;
		}
		return true;
	}

	@Override
	public ITableInfo getTableInfoRelation()
	{
		return tableInfoRelation;
	}

	@Override
	public void setTableInfoRelation(TableInfo tableInfoRelation)
	{
		this.tableInfoRelation = tableInfoRelation;

	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public void setId(String id)
	{
		this.id = id;

	}

	@Override
	public String getFatherTable()
	{
		return fatherTable;
	}

	@Override
	public void setFatherTable(String fatherTable)
	{
		this.fatherTable = fatherTable;

	}

	@Override
	public String getTableName()
	{
		return tableName;
	}

	@Override
	public void setTableName(String tableName)
	{
		this.tableName = tableName;

	}

	@Override
	public String getFatherPrimaryKey()
	{
		return fatherPrimaryKey;
	}

	@Override
	public void setFatherPrimaryKey(String fatherPrimaryKey)
	{
		this.fatherPrimaryKey = fatherPrimaryKey;

	}

	@Override
	public String getForeignKey()
	{
		return foreignKey;
	}

	@Override
	public void setForeignKey(String foreignKey)
	{
		this.foreignKey = foreignKey;

	}

	@Override
	public String getFatherCardinality()
	{
		return fatherCardinality;
	}

	@Override
	public void setFatherCardinality(String fatherCardinality)
	{
		this.fatherCardinality = fatherCardinality;

	}

	@Override
	public String getTableCardinality()
	{
		return tableCardinality;
	}

	@Override
	public void setTableCardinality(String tableCardinality)
	{
		this.tableCardinality = tableCardinality;

	}

	@Override
	public void addFatherPrimaryKey(String key)
	{
		// Appends rather than replaces: with fatherPrimaryKey "K1", adding "K2" gives "K1+K2".
		// While the field is still null, Java concatenation yields "null+K2".
		this.fatherPrimaryKey += "+" + key;

	}

	@Override
	public void addForeignKey(String key)
	{
		// Same joining rule as addFatherPrimaryKey, applied to foreignKey.
		this.foreignKey += "+" + key;

	}
}
