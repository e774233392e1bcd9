/*
 * Abstract base type for DBA messages passed to TDbaMsgCliManager.sendMessage, which then reads a
 * reply only when isWait is true; both constructors just forward their arguments to TDbaMessage.
 */
package br.com.welmeren.osgi.messageservice.comm.dba;

import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;

public abstract class TSendDbaMessage extends TDbaMessage {

	/**
	 * @param componentId
	 * @param msMsgDba
	 */
	public TSendDbaMessage(MsHandleC componentId, MsMsgDba msMsgDba) {
		super(componentId, msMsgDba);
	}

	/**
	 * @param componentId
	 * @param msMsgDba
	 * @param wait
	 */
	public TSendDbaMessage(MsHandleC componentId, MsMsgDba msMsgDba, boolean wait) {
		super(componentId, msMsgDba, wait);
	}
}
