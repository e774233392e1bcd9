package br.com.welmeren.osgi.dds;

import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.internal.Company;
import br.com.welmeren.tds.server.internal.Subsidiary;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilitária para conversão de objetos inerentes ao serviço de Dicionário de dados.
 * 
 */
public final class DdsUtil {

	
    /** Construtor. */
    private DdsUtil() {
    }


	/**
	 * Converte a lista de companhias <code> ICompany </code> para a lista de companhias 
	 * <code> br.com.welmeren.tds.server.ICompany </code>.
	 * 
	 * @param companies lista de companhias <code> ICompany </code>.
	 * @return lista de companhias <code> br.com.welmeren.tds.server.ICompany </code> convertida.
	 */
	public static List<br.com.welmeren.tds.server.ICompany> convertCompanyList(final List<ICompany> companies) {
		// Null in, null out. A non-null list always yields a new list of the same size and order.
		List<br.com.welmeren.tds.server.ICompany> companiesConverted = null;
		
		if (companies != null) {
			companiesConverted = new ArrayList<br.com.welmeren.tds.server.ICompany>();
			for (ICompany iCompany : companies) {
				// A null element becomes a null entry rather than being dropped, so positions
				// still match the input.
				companiesConverted.add(convertCompany(iCompany));
			}
		}
		
		return companiesConverted;
	}

	
	/**
	 * Converte a companhia <code> ICompany </code> para <code> br.com.welmeren.tds.server.ICompany </code>.
	 * 
	 * @param company instancia de <code> ICompany </code>.
	 * @return instancia de <code> br.com.welmeren.tds.server.ICompany </code> convertida.
	 */
	public static br.com.welmeren.tds.server.ICompany convertCompany(final ICompany company) {
		br.com.welmeren.tds.server.ICompany companyConverted = null;
		
		// A bare null literal passed to convertCompany does not compile, because the overload
		// taking the server-side type fits equally well. Cast it to pick the direction.
		if (company != null) {
			companyConverted = new Company();
			companyConverted.setName(company.getName());
			companyConverted.setCode(company.getCode());
			
			List<ISubsidiary> subsidiaries = company.getSubsidiaries();
			if (subsidiaries != null) {			
				for (ISubsidiary iSubsidiary : subsidiaries) {
					// Null entries in the source subsidiary list are copied as null entries.
					companyConverted.getSubsidiaries().add(convertSubsidiary(iSubsidiary));
				}
			}
			
			// The current subsidiary is converted separately, so it is a different object from the
			// equal entry in the subsidiary list. Identity comparison between the two is false.
			companyConverted.setCurrentSubsidiary(convertSubsidiary(company.getCurrentSubsidiary()));
		}
		
		return companyConverted;
	}
	

	/**
	 * Converte a filial <code> ISubsidiary </code> para <code> br.com.welmeren.tds.server.ISubsidiary </code>.
	 * 
	 * @param subsidiary instancia de <code> ISubsidiary </code>.
	 * @return instancia de <code> br.com.welmeren.tds.server.ISubsidiary </code> convertida.
	 */
	public static br.com.welmeren.tds.server.ISubsidiary convertSubsidiary(final ISubsidiary subsidiary) {
		br.com.welmeren.tds.server.ISubsidiary subsidiaryConverted = null;
		
		// Only name and code are copied. A null subsidiary gives null.
		if (subsidiary != null) {
			subsidiaryConverted = new Subsidiary();
			subsidiaryConverted.setName(subsidiary.getName());
			subsidiaryConverted.setCode(subsidiary.getCode());
		}
		
		return subsidiaryConverted;
	}
	
	


	/**
	 * Converte a companhia <code> br.com.welmeren.tds.server.ICompany </code> para <code> ICompany </code>.
	 * 
	 * @param company instancia de <code> br.com.welmeren.tds.server.ICompany </code>.
	 * @return instancia de <code> ICompany </code> convertida.
	 */
	public static ICompany convertCompany(final br.com.welmeren.tds.server.ICompany company) {
		ICompany companyConverted = null;
		
		if (company != null) {
			companyConverted = new br.com.welmeren.osgi.dds.internal.model.Company();
			companyConverted.setName(company.getName());
			companyConverted.setCode(company.getCode());
			
			List<br.com.welmeren.tds.server.ISubsidiary> subsidiaries = company.getSubsidiaries();
			if (subsidiaries != null) {			
				for (br.com.welmeren.tds.server.ISubsidiary iSubsidiary : subsidiaries) {
					companyConverted.getSubsidiaries().add(convertSubsidiary(iSubsidiary));
				}
			}
			
			// As in the other direction, the current subsidiary is a fresh copy, not one of the
			// listed objects.
			companyConverted.setCurrentSubsidiary(convertSubsidiary(company.getCurrentSubsidiary()));
		}
		
		return companyConverted;
	}
	

	/**
	 * Converte a filial <code> br.com.welmeren.tds.server.ISubsidiary </code> para <code> ISubsidiary </code>.
	 * 
	 * @param subsidiary instancia de <code> br.com.welmeren.tds.server.ISubsidiary </code>.
	 * @return instancia de <code> ISubsidiary </code> convertida.
	 */
	public static ISubsidiary convertSubsidiary(final br.com.welmeren.tds.server.ISubsidiary subsidiary) {
		ISubsidiary subsidiaryConverted = null;
		
		if (subsidiary != null) {
			subsidiaryConverted = new br.com.welmeren.osgi.dds.internal.model.Subsidiary();
			subsidiaryConverted.setName(subsidiary.getName());
			subsidiaryConverted.setCode(subsidiary.getCode());
		}
		
		return subsidiaryConverted;
	}
	

	/**
	 * Recuperar a instância de serviço <code> IDataDictionaryService </code> de acordo com o tipo de servidor.
	 * 
	 * @param serverType tipo de servidor.
	 * @return instancia de <code> IDataDictionaryService </code>.
	 */
	public static IDataDictionaryService getService(final String serverType) {
        // Returns null when no service was registered for this server type.
        return DataDictionaryFactory.getInstance().getService(serverType);
    }


	
}
