package br.com.welmeren.osgi.messageservice.types;

/**
 * LONG do WELMEREN Message Server (4 bytes, signed; "long" is 32 bits here), the same as MsInt.
 */
public final class MsLong extends MsInt {

	/**
	 * Instantiates a new ms long.
	 */
	public MsLong() {
		super();
	}
}
