/*
 * Service factory that hands every requesting bundle the same NotificationCenterImpl singleton.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import br.com.welmeren.osgi.notificationcenter.INotificationService;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

public final class NotificationCenterFactory implements ServiceFactory<INotificationService> {

	public INotificationService getService(Bundle bundle, ServiceRegistration<INotificationService> registration) {
		return NotificationCenterImpl.getInstance();
	}

	/**
	 * Nothing is released here, since every bundle got the same shared instance.
	 */
	public void ungetService(Bundle bundle, ServiceRegistration<INotificationService> registration, INotificationService service) {
		
	}
}
