/*
 * Creates an empty, default-constructed model object for a ModelType and returns it as
 * IDataDictModel, for the caller to cast to the matching interface.
 */
package br.com.welmeren.osgi.dds.model;

import br.com.welmeren.osgi.dds.internal.model.Column;
import br.com.welmeren.osgi.dds.internal.model.Company;
import br.com.welmeren.osgi.dds.internal.model.Subsidiary;
import br.com.welmeren.osgi.dds.internal.model.Table;
import br.com.welmeren.osgi.dds.internal.model.TableInfo;

/**
 * Fábrica de IDataDict.
 */
public final class DataDictModelFactory
{
	/**
	 * Evita instanciação externa
	 */
	private DataDictModelFactory()
	{
		super();
	}

	/**
	 * Abstrai instancias representadas por DataDict
	 *
	 * @param type
	 *            ModelType
	 * @return IDataDict
	 */
	public static IDataDictModel takeObjectModel(ModelType type)
	{
		IDataDictModel data = null;
		// INDEX and RELATION have no case and fall through to default, so they yield null. A null
		// type makes the enum switch throw NullPointerException.
		switch (type)
		{
		case COLUMN:
			data = new Column();
			break;
		case COMPANY:
			data = new Company();
			break;
		case SUBSIDIARY:
			data = new Subsidiary();
			break;
		case TABLE:
			data = new Table();
			break;
		case TABLE_INFO:
			data = new TableInfo();
			break;

		default:
			break;
		}
		return data;
	}
}
