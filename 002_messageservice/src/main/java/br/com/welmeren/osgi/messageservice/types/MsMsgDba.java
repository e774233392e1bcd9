package br.com.welmeren.osgi.messageservice.types;

/**
 * Operation code of a DBA message. It goes on the wire as the 2-byte MsShort header that
 * TDbaMessage writes.
 */
public final class MsMsgDba extends MsShort {

	/**
	 * Instantiates a new ms msg dba.
	 * 
	 * @param value
	 *            the operation code, for example TConstantes.OP_BUILD
	 */
	public MsMsgDba(final short value) {
		setValue(value);
	}
}
