package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IServerManager;

import java.net.URI;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Classe de ativação OSGi do gerenciador do servidor de aplicação. O servidor corrente vem das
 * propriedades do framework <code>tds.server.address</code> (por exemplo
 * <code>tcp://host:porta</code>) e <code>tds.server.environment</code>.
 * 
 */
public class TdsServerActivator implements BundleActivator {

	/** Propriedade com o endereço do servidor corrente. */
	private static final String ADDRESS_PROPERTY = "tds.server.address"; //$NON-NLS-1$

	/** Propriedade com o ambiente do servidor corrente. */
	private static final String ENVIRONMENT_PROPERTY = "tds.server.environment"; //$NON-NLS-1$

	/** Registro do serviço. */
	private ServiceRegistration<IServerManager> serviceRegistration;

	/** Servidor corrente, null se não configurado. */
	private AppServerInfo server;

	/**
	 * Monta e conecta o servidor corrente e registra o gerenciador. Se o servidor não puder ser
	 * conectado, ele continua como servidor corrente, não conectado.
	 * 
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public final void start(final BundleContext bundleContext) throws Exception {
		String address = bundleContext.getProperty(ADDRESS_PROPERTY);
		String environment = bundleContext.getProperty(ENVIRONMENT_PROPERTY);

		if (address != null && environment != null) {
			this.server = new AppServerInfo(new URI(address), environment);
			try {
				this.server.connect();
			} catch (final Exception e) {
				System.err.println(e.getMessage());
			}
		}

		this.serviceRegistration = bundleContext.registerService(IServerManager.class, new ServerManager(this.server), null);
	}

	/**
	 * Remove o registro do gerenciador e fecha a conexão do servidor corrente.
	 * 
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public final void stop(final BundleContext bundleContext) throws Exception {
		this.serviceRegistration.unregister();
		this.serviceRegistration = null;

		if (this.server != null) {
			this.server.close();
			this.server = null;
		}
	}
}
