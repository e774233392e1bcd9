package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Classe de ativação OSGi do serviço de dicionário de dados.
 * 
 */
public class DataDictionaryActivator implements BundleActivator {

	/** Instância do Bundle. */
	private static DataDictionaryActivator instance;

	/** Registro do serviço. */
	private ServiceRegistration<IDataDictionaryService> serviceRegistration;

	/** Gerenciador do servidor de aplicação. */
	private IServerManager serverManager;

	/**
	 * Método para recuperar a referencia estática ao serviço.
	 * 
	 * @return Instância do serviço ativo.
	 */
	public static DataDictionaryActivator getDefault() {
		return instance;
	}

	/**
	 * Método executado quando a inicialização do serviço.
	 * 
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@SuppressWarnings("unchecked")
	public final void start(final BundleContext bundleContext) throws Exception {

		// Set first so getDefault() already returns this instance while the rest of start runs.
		instance = this;

		DataDictionaryFactory serviceFactory = DataDictionaryFactory.getInstance();
		// The factory itself is registered as a ServiceFactory, so the framework calls its
		// getService(Bundle, ...) for each requesting bundle instead of handing out the factory
		// object.
		serviceRegistration = (ServiceRegistration<IDataDictionaryService>) bundleContext.registerService(IDataDictionaryService.class.getName(), serviceFactory, null);

		ServiceReference<?> serviceReference = bundleContext.getServiceReference(IServerManager.class.getName());
		// The server manager is looked up once here and kept. A later replacement of that service
		// is not picked up, and without it at start the bundle starts with no server manager.
		if (serviceReference != null) {
			this.serverManager = (IServerManager) bundleContext.getService(serviceReference);
			IAppServerInfo server = this.serverManager.getCurrentServer();
			serviceFactory.register(server == null ? null : server.getServerType(), new DataDictionaryService());
		}

	}

	/**
	 * Método executado quando a desativação do serviço.
	 * 
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public final void stop(final BundleContext bundleContext) throws Exception {

		this.serverManager = null;
		serviceRegistration.unregister();
		serviceRegistration = null;
		// From here on getDefault() returns null, and callers such as DDSComunicationServer can no
		// longer reach the server manager.
		instance = null;
	}

	/**
	 * Recuperar o gerenciador do servidor.
	 * 
	 * @return Gerenciador do servidor para o servidor de aplicação corrente.
	 */
	public final IServerManager getServerManager() {
		return this.serverManager;
	}

}
