package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

/**
 * Fábrica do serviço para que seja possível compartilhar as informações da classe de acordo com o tipo
 * de servidor de aplicação que se encontra. Este fábrica provê a instância da implementação
 * <code> IDataDictionaryService </code>que referencia o nome do servidor.
 * 
 */
public final class DataDictionaryFactory implements ServiceFactory<IDataDictionaryService> {

	/** Atributo usado para contar as quantidades de uso. */
	@SuppressWarnings("unused")
	private transient int usageCounter;
	
	/** Instância. */
	private static DataDictionaryFactory instance;

	/** Map com as instâncias do serviço. */
	private Map<String, IDataDictionaryService> map = new HashMap<String, IDataDictionaryService>();

	/** Construtor. */
	private DataDictionaryFactory() {
	}

	/**
	 * Recuperar a instância do serviço de acordo com o tipo de servidor.
	 * 
	 * @param serverType tipo do servidor.
	 * @return Instância do serviço.
	 */
	public IDataDictionaryService getService(final String serverType) {
		// Returns null when nothing is registered for serverType.
		return this.map.get(serverType);
	}

	/**
	 * Recuperar este fábrica de acordo com o padrão de projeto Singleton.
	 * 
	 * @return Fábrica desta classe.
	 */
	public static DataDictionaryFactory getInstance() {
		// Created lazily on the first call. The activator and DdsUtil.getService share this one
		// instance and its map.
		if (instance == null) {
			instance = new DataDictionaryFactory();
		}

		return instance;
	}

	/**
	 * Método para registrar a instância do serviço. Não substitui uma instância já registrada para o
	 * mesmo tipo de servidor.
	 * 
	 * @param serverType Tipo do servidor de aplicação ao qual a instância do serviço possui.
	 * @param service Instância do serviço.
	 */
	public void register(final String serverType, final IDataDictionaryService service) {
		// The first registration for a type wins. To replace a service, call unRegister first.
		if (!this.map.containsKey(serverType)) {
			this.map.put(serverType, service);
		}
	}

	/**
	 * Remover o registro do serviço.
	 * 
	 * @param serverType Tipo do servidor da instância do serviço.
	 */
	public void unRegister(final String serverType) {
		// Removing a type that is not registered has no effect.
		this.map.remove(serverType);
	}

	/**
	 * Método abstrato da interface de fábricas.
	 * 
	 * @see org.osgi.framework.ServiceFactory#getService(org.osgi.framework.Bundle,
	 *      org.osgi.framework.ServiceRegistration)
	 */
	public IDataDictionaryService getService(final Bundle bundle, 
			final ServiceRegistration<IDataDictionaryService> registration) {
		// Called by the OSGi framework once per bundle that gets the service. ungetService
		// reverses the count.
		this.usageCounter++;
		IAppServerInfo server = DataDictionaryActivator.getDefault().getServerManager().getCurrentServer();
		return getService(server == null ? null : server.getServerType());
	}
	
	/**
	 * Método abstrato da interface de fábricas.
	 * 
	 * @see org.osgi.framework.ServiceFactory#ungetService(org.osgi.framework.Bundle,
	 *      org.osgi.framework.ServiceRegistration, java.lang.Object)
	 */
	public void ungetService(final Bundle bundle,
							 final ServiceRegistration<IDataDictionaryService> registration, 
							 final IDataDictionaryService service) {
		this.usageCounter--;
	}

	
}
