package br.com.welmeren.tds.server.protheus.connector;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMsgCliManager;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.internal.ExecutionMessageListener;

import java.net.URI;
import java.util.List;

/**
 * Conector com o servidor de aplicação sobre o cliente <code>TAppMsgCliManager</code>. Os métodos
 * são sincronizados para que o pulso da tarefa de verificação não se misture a outra requisição na
 * mesma conexão.
 * 
 */
public final class AppServerConnector implements IAppServerConnector {

	/** Conector de transporte informado ao servidor no handshake. */
	private static final String TRANSPORT = "TCP"; //$NON-NLS-1$

	/** Cliente da conexão com o servidor. */
	private final TAppMsgCliManager manager;

	/**
	 * Construtor.
	 * 
	 * @param address endereço do servidor.
	 */
	public AppServerConnector(final URI address) {
		this.manager = new TAppMsgCliManager(address, new ExecutionMessageListener());
	}

	/**
	 * Abre uma nova conexão de cliente. Uma conexão anterior é fechada antes; se ela já tiver sido
	 * perdida, a falha ao fechá-la é ignorada.
	 */
	@Override
	public synchronized void connect(final ConnType type) throws Exception {
		if (this.manager.isConnected()) {
			try {
				this.manager.close();
			} catch (final Exception e) {
				// conexão anterior já perdida
			}
		}
		this.manager.connect(SrvConnType.CLIENT, TRANSPORT);
	}

	@Override
	public synchronized void startApp(final String environment, final String key) throws Exception {
		this.manager.startApp(environment, key);
	}

	@Override
	public boolean isConnected() {
		return this.manager.isConnected();
	}

	@Override
	public synchronized Object callProcEx(final String environment, final String program, final List<Object> params)
			throws Exception {
		return this.manager.mntCallProcEx(environment, program, params).getResult();
	}

	@Override
	public synchronized List<String> getEmpFils(final String environment) throws Exception {
		return this.manager.getEmpFils(environment);
	}

	/**
	 * Enviar um pulso ao servidor.
	 * 
	 * @return true se o servidor respondeu ao pulso.
	 */
	public synchronized boolean pulse() {
		return this.manager.isConnected(SrvConnType.CLIENT);
	}
}
