package br.com.welmeren.osgi.dds;

import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.List;

/**
 * Interface com funcionalidades pertinentes ao Dicionário de Dados do servidor.
 * 
 */
public interface IDataDictionaryService {

	/**
	 * Verificar se o servidor possui a integração com o TDS.
	 * 
	 * @param server o servidor a ser verificado.
	 * @return true se o servidor possuir a integração, false caso contrário.
	 * @throws DdsException caso não seja possível concluir a operação.
	 */
	public abstract boolean hasTDSIntegration(IAppServerInfo server) throws DdsException;

	/**
	 * Recuperar a lista de companhias do servidor.
	 * 
	 * @param server o servidor no qual a lista será recuperada.
	 * @return A lista de companhias.
	 * @throws DdsException caso não seja possível concluir a operação.
	 */
	public abstract List<ICompany> getCompanyList(IAppServerInfo server) throws DdsException;

	/**
	 * Recuperar o catálogo de tabelas do servidor.
	 * 
	 * @return O catálogo de tabelas.
	 * @throws DdsException caso não seja possível concluir a operação.
	 */

	public abstract List<ITableInfo> getCatalog() throws DdsException;

	/**
	 * Recuperar informações da tabela.
	 * 
	 * @param table Informação parcial da tabela contendo seu nome, alias e descrição.
	 * @return Informações da tabela.
	 * @throws DdsException caso não seja possível concluir a operação.
	 */

	public abstract ITable getTable(ITableInfo table) throws DdsException;

	/**
	 * Recuperar informações sobre relacionamento da tabela.
	 * 
	 * @param table Informação parcial da tabela contendo seu nome, alias e descrição.
	 * @param idx Index referente a chave primária do relacionamento.
	 * @param indexTableName Index referente a chave estrangeira do relacionamento.
	 * @param direction referência do tipo de relacionamento para escolher o modo como a busca é feita.
	 * @return Informações sobre relacionamentos da tabela.
	 * @throws DdsException caso não seja possível concluir a operação.
	 */

	public abstract List<IRelation> getRelation(ITableInfo table, String idx, String indexTableName,
			DataDictionaryRelationType direction) throws DdsException;

	/**
	 * 
	 * Enumeração de tipos para recuperar as relações.
	 *
	 */
	public enum DataDictionaryRelationType {
	    /** Qualquer relação. */
	    ANY(0),
		
	    /** Recuperar relação tendo o alias como domínio. */
	    DOMAIN(1),
	    
	    /** Recuperar relação utilizando o prórpio campo como Key Father. */
	    AGAINST_DOMAIN(2);
		
		/** Número identificador. */
		private final int id;

		/**
		 * 
		 * Construtor padrão.
		 * 
		 * @param id Número identificador.
		 */
		DataDictionaryRelationType(int id) {
		    // The ids are explicit, so reordering or inserting constants never changes an existing
		    // constant's number. ordinal() would change.
		    this.id = id;
		}
		
		/**
		 * 
		 * Recuperar o valor número correspondente do enumerador.
		 * 
		 * @return Número identificador.
		 */
		public int getId() {
			// Use this value, not ordinal(), wherever the type becomes a number, so that ANY,
			// DOMAIN and AGAINST_DOMAIN stay 0, 1 and 2.
			return id;
		}
	}
}
