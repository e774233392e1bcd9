/*
 * Plain holder of a subsidiary's name and code, which Company.getSubsidiary matches by code. Both
 * fields stay null when the no-argument constructor is used.
 */
package br.com.welmeren.osgi.dds.internal.model;

import br.com.welmeren.osgi.dds.Messages;
import br.com.welmeren.osgi.dds.model.ISubsidiary;

/**
 * Classe que representa uma filial.
 *
 */
public final class Subsidiary implements ISubsidiary
{
	private String name;
	private String code;

	/**
	 * Construtor de Subsidiary
	 */
	public Subsidiary()
	{
		super();
	}

	/**
	 * Construtor de Subsidiary
	 *
	 * @param name
	 *            nome
	 * @param code
	 *            código
	 */
	public Subsidiary(String name, String code)
	{
		this.name = name;
		this.code = code;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String name)
	{
		this.name = name;

	}

	@Override
	public String getCode()
	{
		return code;
	}

	@Override
	public void setCode(String code)
	{
		this.code = code;

	}

	@Override
	public String toString()
	{
		// Formats with the pattern Messages.Subsidiary_0, passing the name first and the code
		// second.
		return String.format(Messages.Subsidiary_0, name, code);
	}
}
