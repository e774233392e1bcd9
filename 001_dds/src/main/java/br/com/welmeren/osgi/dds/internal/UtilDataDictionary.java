package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.internal.model.Column;
import br.com.welmeren.osgi.dds.internal.model.Company;
import br.com.welmeren.osgi.dds.internal.model.Index;
import br.com.welmeren.osgi.dds.internal.model.Relation;
import br.com.welmeren.osgi.dds.internal.model.Subsidiary;
import br.com.welmeren.osgi.dds.internal.model.Table;
import br.com.welmeren.osgi.dds.internal.model.TableInfo;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.tds.server.protheus.vo.CompanySubsidiaryVO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Classe utilitária para o dicionário de dados com métodos estáticos de conversão de objetos.
 * 
 */
public final class UtilDataDictionary {

	/**
	 * Construtor padrão.
	 */
	private UtilDataDictionary() {
		// Interssepção do construtor vazio.
	}
	
	/**
	 * Montar um array de informações do catálogo de tabelas.
	 * 
	 * @param catalog Protocolo de informações das tabelas.
	 * @return Array de ITableInfo.
	 */
	@SuppressWarnings("unchecked")
	public static List<ITableInfo> mountTableInfoArray(final Object catalog) {

		// Expects a list of rows, with alias at index 0 and description at index 1. Other layouts
		// fail with ClassCastException or IndexOutOfBoundsException. An empty catalog gives an
		// empty list.
		List<List<?>> wkCatalog = (List<List<?>>) catalog;

		// o array com a lista das tabelas do dicionario
		List<ITableInfo> tableInfoCatalog = new ArrayList<ITableInfo>();

		for (List<?> item : wkCatalog) {
			ITableInfo tableInfo = new TableInfo();
			tableInfo.setAlias((String) item.get(0));
			tableInfo.setDescricao((String) item.get(1));

			tableInfoCatalog.add(tableInfo);
		}
		
		return tableInfoCatalog;
	}

	/**
	 * Ordenar a lista.
	 * 
	 * @param list Lista que deve ser ordenada.
	 * @return Lista ordenada.
	 */
	public static List<String> sortList(final List<String> list) {

		// Sorts the given list in place with the default-locale Collator and returns the same
		// object, so the list must be modifiable.
		Collections.sort(list, Collator.getInstance());

		return list;
	}

	/**
	 * Montar uma estrutura de objeto de acordo com a tabela do dicionário.
	 * 
	 * @param tableInfo Informação parcial da tabela para que seja obtida as informações.
	 * @param listAtributosTable Protocolo de atributos de uma tabela específica.
	 * @return Tabela montada.
	 */
	@SuppressWarnings("unchecked")
	public static Table mountObjTable(final ITableInfo tableInfo, final Object listAtributosTable) {

		// attributes must not be empty, because get(0) below throws on an empty list.
		List<Object> attributes = (List<Object>) listAtributosTable;

		Table table = new Table();

		// Check se o que retornou é arquivo zero(SX2), ou seja, tem o arquivo da tabela. Este deve ser
		// ignorado.
		Object object = attributes.get(0);

		// A leading String is the table file name. It is not a column, and the column loop skips
		// it because it is not a List.
		if (object instanceof String) {
			String tableFile = (String) attributes.get(0);
			table.setFileTable(tableFile);
		}

		table.setAlias(tableInfo.getAlias());
		table.setDescription(tableInfo.getDescricao());

		// montar a lista das colunas da tabela
		List<IColumn> listColumn = new ArrayList<IColumn>();

		for (Object element : attributes) {

			// Only nested lists are columns. Any other element is skipped.
			if (element instanceof java.util.List) {
				List<Object> metadado = (List<Object>) element;

				IColumn column = new Column();
				// Each column row needs at least nine elements, at indices 0 to 8.
				column.setOrder((String) metadado.get(0));
				column.setName((String) metadado.get(1));
				column.setType(IColumn.FieldType.toFieldType((String) metadado.get(2)));
				// Size and decimals arrive as Double and are truncated. For example, 10.0 gives 10
				// and 2.0 gives 2.
				column.setSize(((Double) metadado.get(3)).intValue());
				column.setDecimal(((Double) metadado.get(4)).intValue());
				column.setTitle((String) metadado.get(5));
				column.setDescription((String) metadado.get(6));
				// A null mask becomes an empty string. A null validation at index 8 throws,
				// because trim is called on it.
				column.setMask(metadado.get(7) == null ? "" : (String) metadado.get(7));
				column.setValidation(((String) metadado.get(8)).trim());

				// The required flag is at index 20 and is read only when the row has at least 21
				// elements. Shorter rows leave required unset.
				if (metadado.size() > 20) {
					MsBoolean msRequired = (MsBoolean) metadado.get(20);
					column.setRequired(msRequired.getValue());
				}

				listColumn.add(column);
			}

		}

		table.setColumns(listColumn);

		return table;
	}

	/**
	 * Montar uma estrutura de objeto de acordo com a tabela do dicionário.
	 * 
	 * @param tableInfo Informação parcial da tabela para que seja obtida as informações.
	 * @param listAtributosTable Protocolo de atributos de uma tabela específica.
	 * @return Tabela montada.
	 */
	@SuppressWarnings("unchecked")
	public static Table mountObjTableSimple(final ITableInfo tableInfo, final Object listAtributosTable) {

		List<Object> attributes = (List<Object>) listAtributosTable;

		Table table = new Table();

		// Check se o que retornou é arquivo zero(SX2), ou seja, tem o arquivo da tabela. Este deve ser
		// ignorado.
		Object object = attributes.get(0);

		if (object instanceof String) {
			String tableFile = (String) attributes.get(0);
			table.setFileTable(tableFile);
		}

		table.setAlias(tableInfo.getAlias());
		table.setDescription(tableInfo.getDescricao());

		// montar a lista das colunas da tabela
		List<IColumn> listColumn = new ArrayList<IColumn>();

		for (Object element : attributes) {

			if (element instanceof java.util.List) {
				List<Object> metadado = (List<Object>) element;

				IColumn column = new Column();
				// Only the name, at index 0 of each row, is read here.
				column.setName((String) metadado.get(0));
				listColumn.add(column);
			}

		}

		table.setColumns(listColumn);

		return table;
	}

	/**
	 * Montar a lista de relações.
	 * 
	 * @param tableInfo Informação parcial da tabela para que seja obtida as informações.
	 * @param listIRelationsList Protocolo de lista de relacionamento entre tabelas.
	 * @return Lista de relação montada.
	 */
	@SuppressWarnings("unchecked")
	public static List<IRelation> mountListRelation(final ITableInfo tableInfo, final Object listIRelationsList) {

		// Each relation row must be a list of strings with at least seven elements.
		List<String[]> relationsList = new ArrayList<String[]>();

		for (Object element : (List<Object>) listIRelationsList) {
			List<String> aux = (List<String>) element;
			relationsList.add(aux.toArray(new String[aux.size()]));
		}

		List<IRelation> listIRelationships = new ArrayList<IRelation>();

		for (String[] arrRelationShip : relationsList) {
			String id = arrRelationShip[0];
			String fatherTable = arrRelationShip[1];
			String tableName = arrRelationShip[2];
			String fatherPrimaryKey = arrRelationShip[3];
			String foreignKey = arrRelationShip[4];
			String fatherCardinality = arrRelationShip[5];
			String tableCardinality = arrRelationShip[6];

			// All seven fields are trimmed, so a null field throws NullPointerException.
			IRelation relationship = new Relation(tableInfo, id.trim(), fatherTable.trim(), tableName.trim(),
					fatherPrimaryKey.trim(), foreignKey.trim(), fatherCardinality.trim(), tableCardinality.trim());

			listIRelationships.add(relationship);
		}

		return listIRelationships;
	}

	/**
	 * Montar a lista de índices de relacionamento.
	 * 
	 * @param tableInfo Informação parcial da tabela para que seja obtida as informações.
	 * @param listIndexServer Protocolo com a lista de indexadores.
	 * @return Lista de índices montada.
	 */
	@SuppressWarnings("unchecked")
	public static List<IIndex> mountListIndex(final ITableInfo tableInfo, final Object listIndexServer) {
		List<IIndex> indexes = new ArrayList<IIndex>();

		List<String[]> indexServerList = new ArrayList<String[]>();

		for (Object element : (List<Object>) listIndexServer) {
			List<String> aux = (List<String>) element;
			indexServerList.add(aux.toArray(new String[aux.size()]));
		}

		for (String[] indexServer : indexServerList) {
			// Index 0 of each index row is skipped. Fields 1 to 7 are used untrimmed, so rows need
			// at least eight elements.
			String ordem = indexServer[1];
			String chave = indexServer[2];
			String descricao = indexServer[3];
			String propri = indexServer[4];
			String f3 = indexServer[5];
			String nickname = indexServer[6];
			String showpesq = indexServer[7];

			IIndex index = new Index(ordem, chave, descricao, propri, f3, nickname, showpesq);
			indexes.add(index);
		}

		return indexes;
	}

	/**
	 * Montar um array de empresas e filiais que o servidor possui.
	 * 
	 * @param companyData Protocolo das informações da company/subsidiary.
	 * @return Array de companhias/filiais montado.
	 */
	@SuppressWarnings("unchecked")
	public static List<ICompany> mountCompanyInfoArray(final Object companyData) {
		List<ICompany> companies = new ArrayList<ICompany>();
		HashMap<String, ICompany> hmCompanies = new HashMap<String, ICompany>();

		ICompany company = null;
		Subsidiary subsidiary = null;

		String[] auxNome = new String[2];
		String[] auxCode = new String[2];

		String lastCompany = "";

		for (Object element : (List<Object>) companyData) {
			// Each element is a String such as "Alpha-Beta|0102". '|' and ';' both separate the
			// name from the code, and '-' separates the company name from the subsidiary name.
			String[] aux = ((String) element).replace("|", ";").split(";");
			auxNome = aux[0].split("-");

			// The first two characters of the code are the company and the rest the subsidiary:
			// "0102" gives company "01" and subsidiary "02". Codes shorter than two characters
			// throw.
			auxCode[0] = aux[1].substring(0, 2); // companhia
			auxCode[1] = aux[1].substring(2); // filial

			company = null;
			// Rows are grouped by company code. The first row with a code fixes the company name
			// and its position in the result; later rows only add subsidiaries.
			if (hmCompanies.containsKey(auxCode[0]) == false) {
				lastCompany = auxCode[0];
				company = new Company(auxNome[0], lastCompany);
				hmCompanies.put(lastCompany, company);
				companies.add(company);
			} else {
				company = hmCompanies.get(auxCode[0]);
			}

			// Name text after a second '-' is dropped, and a name without '-' throws. No current
			// subsidiary is set on the companies built here.
			subsidiary = new Subsidiary(auxNome[1], auxCode[1]);
			company.getSubsidiaries().add(subsidiary);
		}

		return companies;
	}

	/**
	 * Recuperar o objeto com o conjunto da companhia/filial corrente ou vazio caso não exista.
	 * 
	 * @param company Companhia/Filial.
	 * @return Objeto contido o conjunto CompanySubsdiary da companhia.
	 */
	public static CompanySubsidiaryVO getCompanySubsidiaryVO(final ICompany company) {
		// A null company, or one without a current subsidiary, yields empty strings for the
		// missing parts rather than nulls.
		String companyName = company != null ? company.getName() : "";
		String companyCode = company != null ? company.getCode() : "";
		String subsidiaryName = company != null && company.getCurrentSubsidiary() != null ? company.getCurrentSubsidiary().getName() : "";
		String subsidiaryCode = company != null && company.getCurrentSubsidiary() != null ? company.getCurrentSubsidiary().getCode() : "";

		return new CompanySubsidiaryVO(companyName, companyCode, subsidiaryName, subsidiaryCode);
	}
}
