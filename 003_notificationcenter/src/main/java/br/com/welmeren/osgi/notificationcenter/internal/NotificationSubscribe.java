/*
 * Subscription handle that pairs a handler with either one event type or one event group; the
 * constructor chosen decides which, and the other stays null. NotificationCenterImpl builds it in
 * subscribe and reads it back for the broker topic and for unsubscribe.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import br.com.welmeren.osgi.notificationcenter.INotification.EventGroup;
import br.com.welmeren.osgi.notificationcenter.INotification.EventType;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;

public class NotificationSubscribe implements INotificationSubscribe {
	private final NotificationHandler eventHandler;
	private final EventType eventType;
	/**
	 * Not final, unlike the other fields, and it has a public setter, so it can change after
	 * construction.
	 */
	private EventGroup eventGroup;
	
	public NotificationSubscribe(EventType eventType, NotificationHandler eventHandler) {
		this.eventType = eventType;
		this.eventHandler = eventHandler;
		this.setEventGroup(null);
	}
	
	public NotificationSubscribe(EventGroup eventGroup, NotificationHandler eventHandler) {
		this.eventType = null;
		this.eventHandler = eventHandler;
		this.setEventGroup(eventGroup);
	}

	public final NotificationHandler getEventHandler() {
		return this.eventHandler;
	}

	public final EventType getEventType() {
		return this.eventType;
	}
	
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[NotificationSubscribe] EventType: ");
		
		if(this.getEventType() != null) {
			sb.append(this.getEventType().toString());
		}else {
			// Reached only through the group constructor, where eventType is null; if the group is
			// null too, this throws NullPointerException.
			sb.append(this.getEventGroup().toString());
		}

		return sb.toString();
	}

	public EventGroup getEventGroup() {
		return eventGroup;
	}

	public void setEventGroup(EventGroup eventGroup) {
		this.eventGroup = eventGroup;
	}
}
