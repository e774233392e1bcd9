package br.com.welmeren.osgi.messageservice.comm.protheus;

import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;

/**
 * The TSendAppMessage class is the base class for messages transmitted from IDE to Protheus (send direction). Marks the message according to the wait/not wait parameter.
 *
 */
public abstract class TSendAppMessage extends TAppMessage {

	/**
	 * Constructor. Links the message to the component that owns it and configures the parameter that defines whether the message stays in immediate wait or not.
	 *
	 * @param componentId identification of the component that owns the message object
	 * @param msgId identification of the message
	 * @param wait boolean value:
	 * <ul>
	 * <li><code>true</code> - message waits</li>
	 * <li><code>false</code> - message doesn't wait</li>
	 * </ul>
	 */
	  public TSendAppMessage(MsHandleC componentId, MsMsg msgId, boolean wait) {
		    // The id must be stored by the base constructor before the wait flag is applied.
		    super(componentId, msgId);
		    // The wait flag is stored through the inherited setter; this class keeps no state of
		    // its own.
		    setWait(wait);
		  }
}
