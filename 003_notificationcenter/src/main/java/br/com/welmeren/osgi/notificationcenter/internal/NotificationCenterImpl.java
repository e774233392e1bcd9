/*
 * Implements the notification service as one shared instance that forwards to the Eclipse event
 * broker. send and post stamp the notification with the current time and publish it on the topic
 * string of its EventType. subscribe registers the caller's handler under either a type topic or a
 * group's wildcard topic. The broker is looked up on first use and kept for later calls: from the
 * workbench when one is running, and otherwise from the OSGi service context of this bundle, which
 * needs the activator to have started.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotification.EventGroup;
import br.com.welmeren.osgi.notificationcenter.INotification.EventType;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;

import java.util.Calendar;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.log.Logger;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;

public final class NotificationCenterImpl implements INotificationService {

	/**
	 * When false, both logNotification methods do nothing; set it to true to print to standard
	 * output.
	 */
	private static final boolean LOG_NOTIFICATION = false;
	private static final NotificationCenterImpl INSTANCE = new NotificationCenterImpl();
	
	/**
	 * Cached after the first successful lookup in getEventBroker; stays null while no lookup has
	 * found a broker.
	 */
	private IEventBroker eventBroker;
	
	private NotificationCenterImpl() {
		super();
	}
	
	public void send(INotification notification) {
		notification.setTimeStamp(Calendar.getInstance().getTime());
		this.logNotification("SendNotification", notification);
		// send delivers to handlers synchronously before returning, whereas post below queues
		// delivery asynchronously.
		this.getEventBroker().send(notification.getEventType().toString(), notification);
		
	}
	
	public void post(INotification notification) {
		notification.setTimeStamp(Calendar.getInstance().getTime());
		this.logNotification("PostNotification", notification);
		this.getEventBroker().post(notification.getEventType().toString(), notification);
	}
	
	public INotification createNotification(EventType eventType, Object source) {
		return new Notification(eventType, source);
	}
	
	public static INotificationService getInstance() {
		return INSTANCE;
	}
	
	private void logNotification(String title, INotification notification) {
		if(LOG_NOTIFICATION) {
			this.logNotification(title + ": " + notification);
		}
	}
	
	private void logNotification(String text) {
		if(LOG_NOTIFICATION) {
			System.out.println(text);
		}
	}

	public INotificationSubscribe subscribe(EventType eventType, NotificationHandler eventHandler) {
		return this.subscribe(eventType, eventHandler, false);
	}

	public INotificationSubscribe subscribe(EventType eventType, NotificationHandler eventHandler, boolean headless) {
		NotificationSubscribe ns = new NotificationSubscribe(eventType, eventHandler);
		this.logNotification(ns.toString());
		// The filter is null, so every event on the topic reaches the handler.
		this.getEventBroker().subscribe(ns.getEventType().toString(), null, ns.getEventHandler(), headless);
		return ns;
	}

	public void unsubscribe(INotificationSubscribe subscribe) {
		// Removal goes by handler, not by topic, so the handle's type or group is not used here.
		this.getEventBroker().unsubscribe(subscribe.getEventHandler());
		this.logNotification(subscribe.toString());
	}
	
	@Override
	public INotificationSubscribe subscribe(EventGroup eventGroup, NotificationHandler eventHandler) {
		return this.subscribe(eventGroup, eventHandler, false);
	}
	
	@Override
	public INotificationSubscribe subscribe(EventGroup eventGroup, NotificationHandler eventHandler, boolean headless) {
		NotificationSubscribe ns = new NotificationSubscribe(eventGroup, eventHandler);
		this.logNotification(ns.toString());
		this.getEventBroker().subscribe(ns.getEventGroup().toString(), null, ns.getEventHandler(), headless);
		return ns;
	}

	private IEventBroker getEventBroker() {
		if(this.eventBroker == null) {
			IWorkbench workbench = null;
	    	
	    	if(PlatformUI.isWorkbenchRunning()) {
	    		workbench = PlatformUI.getWorkbench();
	    	}
	    	
	    	if(workbench != null) {
	    		this.eventBroker = workbench.getService(IEventBroker.class);
	    		
	    	}else {
	    		// Without a running workbench, the broker comes from the bundle's service context
	    		BundleContext bundleContext = NotificationCenterActivator.getContext();
	    		
	    		IEclipseContext eclipseContext = EclipseContextFactory.getServiceContext(bundleContext);
	    		
	    		Logger logger = eclipseContext.get(Logger.class);
	    		 
	    		if(logger == null) {
	    			eclipseContext.set(Logger.class, null);
	    		}
	    		
	    		this.eventBroker = eclipseContext.get(IEventBroker.class);
	    	}
		}
		// If neither lookup yields a broker, null is returned and left uncached, so the next call
		// tries again.
		return this.eventBroker;
	}
}
