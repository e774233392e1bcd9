package br.com.welmeren.osgi.messageservice.types;

/**
 * FILETIME do WELMEREN Message Server (8 bytes, a 64-bit count of 100 ns units since 1601), carried
 * as an MsInt64 without conversion.
 */
public final class MsFiletime extends MsInt64 {

	/**
	 * Instantiates a new ms filetime.
	 */
	public MsFiletime() {
		super();
	}
}
