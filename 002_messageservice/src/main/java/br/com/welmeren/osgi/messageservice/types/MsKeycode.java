package br.com.welmeren.osgi.messageservice.types;

/**
 * Codigo de tecla (key code) do WELMEREN Message Server, taken as a 2-byte unsigned WORD like
 * MsUint16.
 */
public final class MsKeycode extends MsUint16 {

	/**
	 * Instantiates a new ms keycode.
	 */
	public MsKeycode() {
		super();
	}
}
