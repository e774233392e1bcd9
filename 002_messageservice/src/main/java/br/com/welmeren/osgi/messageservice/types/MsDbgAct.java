package br.com.welmeren.osgi.messageservice.types;

/**
 * Acao do debugger (TConstantes.DBGACT_*), a 1-byte char like MsChar.
 */
public final class MsDbgAct extends MsChar {

	/**
	 * Instantiates a new ms dbg act.
	 */
	public MsDbgAct() {
		super();
	}

	/**
	 * Instantiates a new ms dbg act.
	 *
	 * @param value the action char, '0' to '6'
	 */
	public MsDbgAct(final char value) {
		super(value);
	}
}
