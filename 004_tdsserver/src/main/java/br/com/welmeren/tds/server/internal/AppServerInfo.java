package br.com.welmeren.tds.server.internal;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMsgCliManager;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ICompany;

import java.net.URI;

/**
 * Servidor de aplicação com a sua conexão de cliente.
 * 
 */
public final class AppServerInfo implements IAppServerInfo {

	/** Conector de transporte informado ao servidor no handshake. */
	private static final String TRANSPORT = "TCP"; //$NON-NLS-1$

	/** Endereço do servidor. */
	private final URI address;

	/** Ambiente corrente. */
	private final String currentEnvironment;

	/** Conexão de cliente com o servidor. */
	private final TAppMsgCliManager manager;

	/** Tipo do servidor, informado por ele ao conectar. */
	private String serverType;

	/** Companhia corrente. */
	private ICompany currentCompany;

	/**
	 * Construtor.
	 * 
	 * @param address endereço do servidor.
	 * @param environment ambiente corrente.
	 */
	public AppServerInfo(final URI address, final String environment) {
		this.address = address;
		this.currentEnvironment = environment;
		this.manager = new TAppMsgCliManager(address, new ExecutionMessageListener());
	}

	/**
	 * Conectar ao servidor e ler o seu tipo.
	 * 
	 * @throws Exception caso não seja possível conectar.
	 */
	public void connect() throws Exception {
		this.manager.connect(SrvConnType.CLIENT, TRANSPORT);
		this.serverType = this.manager.getServerType();
	}

	/**
	 * Fechar a conexão com o servidor.
	 * 
	 * @throws Exception caso o fechamento falhe.
	 */
	public void close() throws Exception {
		this.manager.close();
	}

	@Override
	public URI getAddress() {
		return this.address;
	}

	@Override
	public String getServerType() {
		return this.serverType;
	}

	@Override
	public String getCurrentEnvironment() {
		return this.currentEnvironment;
	}

	@Override
	public ICompany getCurrentCompany() {
		return this.currentCompany;
	}

	@Override
	public void setCurrentCompany(final ICompany company) {
		this.currentCompany = company;
	}

	@Override
	public boolean isConnected() {
		return this.manager.isConnected();
	}
}
