package br.com.welmeren.tds.server;

/**
 * Tipos de conexão com o servidor de aplicação.
 * 
 */
public enum ConnType {

	/** Conexão para chamadas remotas de procedimentos. */
	RPC
}
