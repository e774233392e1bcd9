package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;

/**
 * Gerenciador do servidor de aplicação corrente.
 * 
 */
public final class ServerManager implements IServerManager {

	/** Servidor corrente. */
	private final IAppServerInfo currentServer;

	/**
	 * Construtor.
	 * 
	 * @param currentServer servidor corrente, ou null se nenhum estiver configurado.
	 */
	public ServerManager(final IAppServerInfo currentServer) {
		this.currentServer = currentServer;
	}

	@Override
	public IAppServerInfo getCurrentServer() {
		return this.currentServer;
	}
}
