/*
 * Handle returned by subscribe, holding the handler that unsubscribe removes.
 */
package br.com.welmeren.osgi.notificationcenter;

import br.com.welmeren.osgi.notificationcenter.INotification.EventType;

public interface INotificationSubscribe {
	
	public NotificationHandler getEventHandler();
	
	public EventType getEventType();
}
