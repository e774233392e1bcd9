package br.com.welmeren.osgi.notificationcenter;

import java.util.Date;

public interface INotification {
	
	public Object getSource();
	
	public EventType getEventType();
	
	/**
	 * Returns the value stored under the name by setData, or null when none was stored.
	 */
	public Object getData(String propertyName);
	
	public void setData(String propertyName, Object value);
	
	public void setTimeStamp(Date timeStamp);
	
	public Date getTimeStamp();

	public void setExcpetion(Throwable throwable);
	
	public Throwable getExcpetion();
	
	public enum EventGroup {
		OTHERS,
		CHANGE_SERVER,
		CHANGE_COMPANY,
		SERVER_TREE,
		COMPILE,
		MONITOR,
		CONSOLE,
		PATCH_BUILD,
		DATACOLLECTOR,
		DEBUG,
		REPLAY,
		STATIC_ANALYSER;


		public String toString() {
			return getGroupName().concat("/*");
		}

		/**
		 * The "$"-to-"_" swap must come before "_EventGroup" is removed. For COMPILE this yields
		 * "br/com/welmeren/osgi/notificationcenter/INotification/COMPILE". Renaming the package, the
		 * interface or a constant changes every topic, and so does giving a constant its own body,
		 * because that changes getClass().
		 */
		public String getGroupName() {
			return getClass().getName().concat("/").concat(this.name()).replace("$","_").replace(".","/").replace("_EventGroup","");
		}
	}
	
	public enum EventType {
		CHANGE_SERVER_ENVIRONMENT(EventGroup.CHANGE_SERVER),
		CHANGE_SERVER_MULTI_ENVIRONMENT(EventGroup.CHANGE_SERVER),
		CHANGE_SERVER_STATE(EventGroup.CHANGE_SERVER),
		
		CHANGE_COMPANY_CURRENT(EventGroup.CHANGE_COMPANY),
		CHANGE_COMPANY_CLEAR(EventGroup.CHANGE_COMPANY),
		
		SERVER_TREE_SELECT(EventGroup.SERVER_TREE),
		SERVER_TREE_CHANGE(EventGroup.SERVER_TREE),
		SERVER_TREE_UPDATE(EventGroup.SERVER_TREE),
		
		_COMPILE_PROCESS(EventGroup.COMPILE),
		COMPILE_STARTED(EventGroup.COMPILE),
		COMPILE_FINISHED(EventGroup.COMPILE),
		
		MONITOR_ADD_ITEM(EventGroup.MONITOR),
		MONITOR_REFRESH(EventGroup.MONITOR),
		MONITOR_REFRESH_30_SEC(EventGroup.MONITOR),
		MONITOR_REFRESH_15_SEC(EventGroup.MONITOR),
		MONITOR_REFRESH_05_SEC(EventGroup.MONITOR),
		
		CONSOLE_ADD_ITEM(EventGroup.CONSOLE),
		CONSOLE_DEL_ITEM(EventGroup.CONSOLE),
		CONSOLE_REFRESH(EventGroup.CONSOLE),
		CONSOLE_REFRESH_10_MIN(EventGroup.CONSOLE),
		CONSOLE_REFRESH_5_MIN(EventGroup.CONSOLE),
		CONSOLE_REFRESH_2_MIN(EventGroup.CONSOLE),
		
		PATCH_BUILD_STARTED(EventGroup.PATCH_BUILD),
		PATCH_BUILD_END(EventGroup.PATCH_BUILD),
	
		DATACOLLECTOR_GEOLOCATION(EventGroup.DATACOLLECTOR),
		DATACOLLECTOR_INITIALIZATION(EventGroup.DATACOLLECTOR),
		DATACOLLECTOR_SHUTDOWN(EventGroup.DATACOLLECTOR),
		
		VIEW_AUDIT_REFRESH(EventGroup.OTHERS),
		
		CHANGE_CONFIG(EventGroup.OTHERS),
		
		OPEN_EDITOR(EventGroup.OTHERS),

		REPLAY_PATH_SET(EventGroup.REPLAY),
		REPLAY_PROCESS_FINISHED(EventGroup.REPLAY),
		REPLAY_CHANGE_STATE(EventGroup.REPLAY),

		DEBUG_FINISH(EventGroup.DEBUG),

		POST_SERVER_CHANGE_PROCESS(EventGroup.CHANGE_SERVER),
		POST_ENVIRONMENT_CHANGE_PROCESS(EventGroup.CHANGE_SERVER),
		
		STATIC_ANALYSER_START(EventGroup.STATIC_ANALYSER),
		STATIC_ANALYSER_PROCESS(EventGroup.STATIC_ANALYSER),
		STATIC_ANALYSER_FINISH(EventGroup.STATIC_ANALYSER),
		STATIC_ANALYSER_OPEN_COMPARE(EventGroup.STATIC_ANALYSER)
		;
		
		/**
		 * Computed once per constant and never changed; it is what toString hands out as the
		 * topic.
		 */
		private String topic;

		private EventType(EventGroup group) {
			// EventGroup is a separate enum, so its constants already exist here;
			// CHANGE_SERVER_STATE gets ".../INotification/CHANGE_SERVER/CHANGE_SERVER_STATE", and
			// types in OTHERS, such as OPEN_EDITOR, end up under ".../OTHERS/".
			this.topic = group.getGroupName().concat("/").concat(this.name());
		}
		
		public String toString() {
			return this.topic;
		}
		
	}

}
