/*
 * An index record of the data dictionary, filled in all at once by its seven-argument constructor
 * and changed afterwards field by field through setters. Every property is a plain string, and
 * nothing is checked or normalized on the way in or out.
 */
package br.com.welmeren.osgi.dds.internal.model;

import br.com.welmeren.osgi.dds.model.IIndex;

/**
 * Classe que representa um índice
 *
 */
public final class Index implements IIndex
{
	private String order;
	private String description;
	private String owner;
	private String f3;
	private String nickname;
	private String showInSearch;
	private String expression;

	/**
	 * Construtor do Index
	 *
	 * @param order
	 *            ordem
	 * @param expression
	 *            expressão
	 * @param description
	 *            descricao
	 * @param owner
	 *            proprietário
	 * @param f3
	 *            f3
	 * @param nickname
	 *            apelido
	 * @param showInSearch
	 *            mostraPesquisa
	 */
	public Index(String order, String expression, String description, String owner, String f3, String nickname, String showInSearch)
	{
		// The constructor takes expression as its second argument although the field is declared
		// last. Callers must follow the parameter order (order, expression, description, owner,
		// f3, nickname, showInSearch), not the field order, or values land in the wrong
		// properties.
		this.order = order;
		this.description = description;
		this.owner = owner;
		this.f3 = f3;
		this.nickname = nickname;
		this.showInSearch = showInSearch;
		this.expression = expression;
	}

	@Override
	public String getOrder()
	{
		return order;
	}

	@Override
	public void setOrder(String ordem)
	{
		this.order = ordem;

	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public void setDescription(String descricao)
	{
		this.description = descricao;

	}

	@Override
	public String getOwner()
	{
		return owner;
	}

	@Override
	public void setOwner(String owner)
	{
		this.owner = owner;

	}

	@Override
	public String getF3()
	{
		return f3;
	}

	@Override
	public void setF3(String f3)
	{
		this.f3 = f3;

	}

	@Override
	public String getNickname()
	{
		return nickname;
	}

	@Override
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	@Override
	public String getShowInSearch()
	{
		return showInSearch;
	}

	@Override
	public void setShowInSearch(String showInSearch)
	{
		this.showInSearch = showInSearch;

	}

	@Override
	public String getExpression()
	{
		return expression;
	}

	@Override
	public void setExpression(String chave)
	{
		// This replaces the whole expression in one step; unlike the key methods of Relation,
		// nothing is appended to the earlier value.
		this.expression = chave;

	}

}
