/*
 * A mutable column record of the data dictionary. Every property starts at Java's default (null, 0
 * or false) and is then set one by one through the setters and read back through the getters.
 * toString renders the properties as text through a shared message pattern. DataDictModelFactory
 * creates instances for ModelType.COLUMN through the implicit no-argument constructor.
 */
package br.com.welmeren.osgi.dds.internal.model;

import br.com.welmeren.osgi.dds.Messages;
import br.com.welmeren.osgi.dds.model.IColumn;

/**
 * Classe que representa uma coluna.
 *
 */
public final class Column implements IColumn
{
	private String order;
	private int size;
	private String name;
	private FieldType type;
	private int decimal;
	private String title;
	private String description;
	private String mask;
	private String validation;
	private boolean required;

	@Override
	public int getDecimal()
	{
		return decimal;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public String getMask()
	{
		return mask;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getOrder()
	{
		return order;
	}

	@Override
	public int getSize()
	{
		return size;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public FieldType getType()
	{
		return type;
	}

	@Override
	public String getValidation()
	{
		return validation;
	}

	@Override
	public void setDecimal(int decimal)
	{
		this.decimal = decimal;

	}

	@Override
	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public void setMask(String mask)
	{
		this.mask = mask;

	}

	@Override
	public void setName(String name)
	{
		this.name = name;

	}

	@Override
	public void setOrder(String order)
	{
		this.order = order;

	}

	@Override
	public void setSize(int size)
	{
		this.size = size;

	}

	@Override
	public void setTitle(String title)
	{
		this.title = title;

	}

	@Override
	public void setType(FieldType type)
	{
		this.type = type;

	}

	@Override
	public void setValidation(String validation)
	{
		this.validation = validation;

	}

	@Override
	public String toString()
	{
		// Arguments go to the Messages.Column_0 pattern by position, in this order: order, size,
		// name, type, decimal, title, description, mask, validation. The required flag is not
		// among them, and type is rendered through FieldType.toString, which returns its
		// description rather than its one-letter code.
		return String.format(Messages.Column_0, order, size, name, type, decimal, title, description, mask, validation);
	}

	@Override
	public boolean isRequired()
	{
		return required;
	}

	@Override
	public void setRequired(boolean required)
	{
		this.required = required;

	}
}
