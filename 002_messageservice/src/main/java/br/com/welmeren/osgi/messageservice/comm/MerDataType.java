package br.com.welmeren.osgi.messageservice.comm;

/**
 * Enumerator with the MER data types
 */
public enum MerDataType {
	/**
	 * Constants are positional: moving one shifts the ordinal of every constant after it.
	 */
	MER_SM0, MER_SX2, MER_SX3, MER_SX9, M4, M5, M6, M7, M8, M9, MER_LOGT10, MER_LOGC11, MER_LOGD12;
}
