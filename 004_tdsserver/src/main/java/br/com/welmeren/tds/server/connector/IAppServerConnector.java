package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.ConnType;

import java.util.List;

/**
 * Conector com o servidor de aplicação.
 * 
 */
public interface IAppServerConnector {

	/**
	 * Abrir a conexão com o servidor.
	 * 
	 * @param type tipo da conexão.
	 * @throws Exception caso não seja possível conectar.
	 */
	void connect(ConnType type) throws Exception;

	/**
	 * Iniciar a aplicação no ambiente informado.
	 * 
	 * @param environment ambiente.
	 * @param key chave do monitor.
	 * @throws Exception caso o servidor não inicie a aplicação.
	 */
	void startApp(String environment, String key) throws Exception;

	/**
	 * Verificar se a conexão está aberta.
	 * 
	 * @return true se a conexão estiver aberta.
	 */
	boolean isConnected();

	/**
	 * Executar um programa no servidor.
	 * 
	 * @param environment ambiente.
	 * @param program nome do programa.
	 * @param params parâmetros do programa.
	 * @return retorno do programa já decodificado.
	 * @throws Exception caso a chamada falhe.
	 */
	Object callProcEx(String environment, String program, List<Object> params) throws Exception;

	/**
	 * Recuperar as companhias e filiais do ambiente, no formato "Companhia-Filial|0102".
	 * 
	 * @param environment ambiente.
	 * @return lista de companhias e filiais.
	 * @throws Exception caso o servidor informe um erro.
	 */
	List<String> getEmpFils(String environment) throws Exception;
}
