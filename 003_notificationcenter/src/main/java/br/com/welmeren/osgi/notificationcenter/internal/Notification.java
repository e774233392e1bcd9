/*
 * Holds one notification: source and event type are fixed at construction, while data values,
 * timestamp and throwable can be changed afterwards. toString renders all of it over several
 * tab-indented lines for logging.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import br.com.welmeren.osgi.notificationcenter.INotification;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Notification implements INotification {
	private final Object source;
	private final EventType eventType;
	/**
	 * Keys and values may be null; setting an existing name replaces its value.
	 */
	private final HashMap<String, Object> data;
	/**
	 * Stays null until set; the notification center overwrites it on every send or post.
	 */
	private Date timeStamp;
	private Throwable throwable;
	
	public Notification(EventType type, Object source) {
		this.source = source;
		this.eventType = type;
		this.data = new HashMap<String, Object>();
	}

	@Override
	public final Object getSource() {
		return this.source;
	}

	@Override
	public final EventType getEventType() {
		return this.eventType;
	}
	
	@Override
	public final Object getData(String propertyName) {
		return this.data.get(propertyName);
	}
	
	@Override
	public final void setData(String propertyName, Object value) {
		this.data.put(propertyName, value);
	}
	
	@Override
	public final String toString() {
		// Output begins "EventType: COMPILE_STARTED", then the timestamp, the source and one "key:
		// value" line per data entry, in HashMap order rather than insertion order.
		String ret = "EventType: " + this.eventType.name() + "\n";
		ret += "\tTimestamp: " + getTimeStamp() + "\n";
		ret += "\tSource: " + this.source + "\n";
		ret += "\tData: ";
		if(data instanceof HashMap) {
			ret += "\t{";
			for (Map.Entry<String, Object> element : data.entrySet()) {
				ret += "\n\t\t" + element.getKey() + ": " + element.getValue();
		    }
			ret += "\n\t}";
		}else {
			ret += data.toString();
		}
		
	    return ret;
	}

	@Override
	public final void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public final Date getTimeStamp() {
		return this.timeStamp;
	}

	@Override
	public void setExcpetion(Throwable throwable) {
		this.throwable = throwable;
	}

	@Override
	public Throwable getExcpetion() {
		return this.throwable;
	}
	
}
