package br.com.welmeren.osgi.messageservice.comm;

/**
 *  
 * Connection type with the server
 */
public final class SrvConnType {

	/**
	 * Client Connection
	 */
	public static final int CLIENT = 1;
	
	/**
	 * Monitor Connection
	 */
	public static final int MONITOR = 2;

	/**
	 * Debug Connection
	 */
	public static final int DEBUGGER = 3;

	/**
	 * Never instantiated; only the int constants are used.
	 */
	private SrvConnType() {
		
	}
	

}
