package br.com.welmeren.tds.server.factory;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.connector.AppServerConnector;

import java.util.HashMap;
import java.util.Map;

/**
 * Fábrica dos conectores com o servidor de aplicação: um conector por servidor e tipo de conexão,
 * criado na primeira requisição.
 * 
 */
public final class ServerConnectorFactory {

	/** Conectores já criados, por servidor e tipo de conexão. */
	private static final Map<IAppServerInfo, Map<ConnType, IAppServerConnector>> CONNECTORS = new HashMap<IAppServerInfo, Map<ConnType, IAppServerConnector>>();

	/** Construtor. */
	private ServerConnectorFactory() {
	}

	/**
	 * Recuperar o conector do servidor para o tipo de conexão. O conector ainda não está conectado
	 * quando criado.
	 * 
	 * @param server servidor de aplicação.
	 * @param type tipo de conexão.
	 * @return conector do servidor para o tipo de conexão.
	 */
	public static synchronized IAppServerConnector getConnector(final IAppServerInfo server, final ConnType type) {
		Map<ConnType, IAppServerConnector> connectors = CONNECTORS.get(server);
		if (connectors == null) {
			connectors = new HashMap<ConnType, IAppServerConnector>();
			CONNECTORS.put(server, connectors);
		}

		IAppServerConnector connector = connectors.get(type);
		if (connector == null) {
			connector = new AppServerConnector(server.getAddress());
			connectors.put(type, connector);
		}

		return connector;
	}
}
