/*
 * Holds a company's name and code together with its list of subsidiaries and the one marked as
 * current. The list starts empty and getSubsidiaries hands out that same list, so callers add to
 * it directly. getSubsidiary searches that list by code.
 */
package br.com.welmeren.osgi.dds.internal.model;

import java.util.ArrayList;
import java.util.List;

import br.com.welmeren.osgi.dds.Messages;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;

/**
 * Classe que representa uma empresa.
 *
 */
public final class Company implements ICompany
{
	private String name;
	private String code;
	private List<ISubsidiary> subsidiaries = new ArrayList<ISubsidiary>();
	private ISubsidiary currentSubsidiary;

	/**
	 * Construtor de Company
	 */
	public Company()
	{
		super();
	}

	/**
	 * Construtor de Company
	 *
	 * @param name
	 *            nome
	 * @param code
	 *            código
	 */
	public Company(String name, String code)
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
	public List<ISubsidiary> getSubsidiaries()
	{
		return subsidiaries;
	}

	@Override
	public ISubsidiary getSubsidiary(String key)
	{
		// Scans the list in order and returns the first subsidiary whose code equals the key. It
		// returns null when none matches or when the list is empty.
		for (ISubsidiary subsidiary : subsidiaries)
		{
			if (subsidiary.getCode().equals(key))
			{
				return subsidiary;
			}
		}
		return null;
	}

	@Override
	public ISubsidiary getCurrentSubsidiary()
	{
		return currentSubsidiary;
	}

	@Override
	public void setCurrentSubsidiary(ISubsidiary current)
	{
		// This is not checked against the subsidiary list, so the current subsidiary may be one
		// that is absent from it.
		this.currentSubsidiary = current;

	}

	@Override
	public String toString()
	{
		return String.format(Messages.Company_0, name, code);
	}
}
