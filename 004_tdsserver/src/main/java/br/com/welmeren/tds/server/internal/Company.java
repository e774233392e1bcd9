/*
 * Holds a company's name, code, subsidiaries and current subsidiary as plain fields with no
 * checks. Name, code and current subsidiary start null.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.ISubsidiary;

import java.util.ArrayList;
import java.util.List;

/**
 * Companhia do servidor de aplicação.
 * 
 */
public class Company implements ICompany {

	/** Nome da companhia. */
	private String name;

	/** Código da companhia. */
	private String code;

	/** Filiais da companhia. */
	private final List<ISubsidiary> subsidiaries = new ArrayList<ISubsidiary>();

	/** Filial corrente. */
	private ISubsidiary currentSubsidiary;

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getCode() {
		return this.code;
	}

	@Override
	public void setCode(final String code) {
		this.code = code;
	}

	/**
	 * Returns the live list, which is never null and never replaced, so entries a caller adds or
	 * removes change this company. setCurrentSubsidiary does not check that the subsidiary is in
	 * it.
	 */
	@Override
	public List<ISubsidiary> getSubsidiaries() {
		return this.subsidiaries;
	}

	@Override
	public ISubsidiary getCurrentSubsidiary() {
		return this.currentSubsidiary;
	}

	@Override
	public void setCurrentSubsidiary(final ISubsidiary subsidiary) {
		this.currentSubsidiary = subsidiary;
	}
}
