/*
 * Bundle lifecycle hook: on start it keeps the bundle context in a static field and registers a
 * service factory for INotificationService; on stop it unregisters that service.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import br.com.welmeren.osgi.notificationcenter.INotificationService;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class NotificationCenterActivator implements BundleActivator {
	
	/**
	 * Read by NotificationCenterImpl when no workbench is running; it is null until start runs and
	 * is not cleared on stop.
	 */
	private static BundleContext context;
	
	private ServiceRegistration<INotificationService> serviceRegistration;

	public final void start(BundleContext bundleContext) throws Exception {
		NotificationCenterActivator.context = bundleContext;
		
		NotificationCenterFactory serviceFactory = new NotificationCenterFactory();
		
		Dictionary<String, Object> dic = new Hashtable<String, Object>();
		
		this.serviceRegistration = bundleContext.registerService(INotificationService.class, serviceFactory, dic);
	}

	public final void stop(BundleContext bundleContext) throws Exception {
		// Requires that start ran first, since it dereferences the registration made there.
		this.serviceRegistration.unregister();
		this.serviceRegistration = null;
	}

	public static BundleContext getContext() {
		return context;
	}
}
