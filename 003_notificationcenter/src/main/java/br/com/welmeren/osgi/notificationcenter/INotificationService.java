/*
 * Declares the publish/subscribe operations: create a notification, publish it with send or post,
 * subscribe a handler to one event type or a whole group, and remove the subscription with the
 * handle that subscribe returned.
 */
package br.com.welmeren.osgi.notificationcenter;

import br.com.welmeren.osgi.notificationcenter.INotification.EventGroup;
import br.com.welmeren.osgi.notificationcenter.INotification.EventType;

public interface INotificationService {
	
	public void send(INotification notification);
	
	public void post(INotification notification);
	
	public INotification createNotification(EventType eventType, Object source);
	
	public INotificationSubscribe subscribe(EventType eventType, NotificationHandler eventHandler);
	
	public INotificationSubscribe subscribe(EventGroup eventGroup, NotificationHandler eventHandler);
	
	/**
	 * headless is handed to the event broker unchanged; the forms without it pass false.
	 */
	public INotificationSubscribe subscribe(EventType eventType, NotificationHandler eventHandler, boolean headless);
	
	public INotificationSubscribe subscribe(EventGroup eventGroup, NotificationHandler eventHandler, boolean headless);
	
	public void unsubscribe(INotificationSubscribe subscribe);
	
}
