package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.ISubsidiary;

/**
 * Filial de uma companhia do servidor de aplicação.
 * 
 */
public class Subsidiary implements ISubsidiary {

	/** Nome da filial. */
	private String name;

	/** Código da filial. */
	private String code;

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
}
