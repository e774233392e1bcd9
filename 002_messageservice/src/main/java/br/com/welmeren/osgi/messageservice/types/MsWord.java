package br.com.welmeren.osgi.messageservice.types;

/**
 * WORD do WELMEREN Message Server (2 bytes, unsigned), the same as MsUint16.
 */
public final class MsWord extends MsUint16 {

	/**
	 * Instantiates a new ms word.
	 */
	public MsWord() {
		super();
	}
}
