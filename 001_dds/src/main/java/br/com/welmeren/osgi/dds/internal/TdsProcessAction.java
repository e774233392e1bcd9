package br.com.welmeren.osgi.dds.internal;

/**
 * Enumeração de tipos para indicar as ações a serem feitas quando uma solicitação é feita ao serviço
 * de comunicação. O serviço de Dicionário de Dados utilizar esta enumeração para distinguir as
 * operações a serem efetuadas no servidor quando a integração utilizada, indicando o tipo de
 * informação que ele está recuperando.
 * 
 */
public enum TdsProcessAction {
	
	/** Versão da integração TDS. */
	TDS_VERSION(0x00),
	
	/** Estrutura de uma query. */
	TDS_QUERY_STRUCT(0x01),
	
	/** Resultado de uma query. */
	TDS_RESULT_SET(0x02),
	
	/** Recuperar os relatórios. */
	TDS_FIND_REPORTS(0x03),
	
	/** Carregar um relatório específico. */
	TDS_LOAD_REPORT(0x04),
	
	/** Não sendo utilizado. */
	TDS_NOT_USED(0x05),
	
	/** Recuperar o catálogo de tabelas. */
	TDS_FIND_TABLES(0x06),
	
	/** Recuperar as informações de uma tabela específica. */
	TDS_GET_TABLE(0x07),
	
	/** Relacionamentos da tabela. */
	TDS_GET_RELATION(0x08),
	
	/** Indexador de busca de uma tabela. */
	TDS_GET_INDEX(0x09),
	
	/** Ação DECOMP do programa de integração. */
	TDS_DECOMP(0x0A);
	
	/** Identificador. */
	private int code;
	
	/**
	 * Construtor padrão.
	 * 
	 * @param code Identificador numérico.
	 */
	TdsProcessAction(final int code) {
		// DDSComunicationServer.requestData sends this code, not the ordinal, as the third request
		// parameter, so it must match the server program's numbering. Reordering constants is
		// harmless; renumbering them is not.
		this.code = code;
	}
	
	/**
	 * Obter o identificador numérico.
	 * 
	 * @return Identificador numérico.
	 */
	public int getCode() {
		return this.code;
	}
	
}
