package br.com.welmeren.osgi.messageservice.types;

/**
 * Escopo de variaveis do debugger (TConstantes.DBGENV_*), a 1-byte char like MsChar.
 */
public final class MsDbgEnv extends MsChar {

	/**
	 * Instantiates a new ms dbg env.
	 */
	public MsDbgEnv() {
		super();
	}
}
