package br.com.welmeren.tds.server.protheus.vo;

/**
 * Conjunto de companhia e filial.
 * 
 */
public class CompanySubsidiaryVO {

	/** Nome da companhia. */
	private final String companyName;

	/** Código da companhia. */
	private final String companyCode;

	/** Nome da filial. */
	private final String subsidiaryName;

	/** Código da filial. */
	private final String subsidiaryCode;

	/**
	 * Construtor.
	 * 
	 * @param companyName nome da companhia.
	 * @param companyCode código da companhia.
	 * @param subsidiaryName nome da filial.
	 * @param subsidiaryCode código da filial.
	 */
	public CompanySubsidiaryVO(final String companyName, final String companyCode, final String subsidiaryName,
			final String subsidiaryCode) {
		this.companyName = companyName;
		this.companyCode = companyCode;
		this.subsidiaryName = subsidiaryName;
		this.subsidiaryCode = subsidiaryCode;
	}

	/**
	 * @return nome da companhia.
	 */
	public String getCompanyName() {
		return this.companyName;
	}

	/**
	 * @return código da companhia.
	 */
	public String getCompanyCode() {
		return this.companyCode;
	}

	/**
	 * @return nome da filial.
	 */
	public String getSubsidiaryName() {
		return this.subsidiaryName;
	}

	/**
	 * @return código da filial.
	 */
	public String getSubsidiaryCode() {
		return this.subsidiaryCode;
	}
}
