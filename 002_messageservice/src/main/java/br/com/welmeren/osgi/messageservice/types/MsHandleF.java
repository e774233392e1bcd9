package br.com.welmeren.osgi.messageservice.types;

/**
 * Handle de arquivo do lado cliente, emitido pelo WelmerenFileManager (4 bytes, signed, so it can
 * hold -1 for an error). On the wire it is an MsInt.
 */
public final class MsHandleF extends MsInt {

	/**
	 * Instantiates a new ms handle f.
	 */
	public MsHandleF() {
		super();
	}
}
