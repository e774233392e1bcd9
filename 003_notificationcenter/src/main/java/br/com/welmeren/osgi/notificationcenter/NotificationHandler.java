/*
 * Adapts an OSGi event handler so that subclasses receive the notification object instead of the
 * raw event.
 */
package br.com.welmeren.osgi.notificationcenter;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public abstract class NotificationHandler implements EventHandler {
	
	public abstract void receive(INotification notification);
	
	@Override
	public final void handleEvent(Event event) {
		// The event broker puts the published object under this key, so the notification given to
		// send or post arrives here.
		INotification notification = (INotification)event.getProperty("org.eclipse.e4.data");
		this.receive(notification);
	}
}
