package br.com.welmeren.osgi.messageservice.comm.protheus;

import br.com.welmeren.osgi.messageservice.comm.TMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * The TAppMessage class is the base class from which the MMI messages are derived. The data is transferred through a TStream object.
 *
 */
public abstract class TAppMessage extends TMessage {

	private MsMsg msgId;

	/**
	 * Constructor.
	 *
	 * @param componentId identification of the component that owns the message object
	 * @param msgId identification of the message
	 */
  public TAppMessage(MsHandleC componentId, MsMsg msgId) {
  	// The component handle is kept by the base class; this class adds only the message id.
  	super(componentId);
  	// The reference is stored as given, so setReturnMsg changes this same MsMsg object for every
  	// holder.
  	this.msgId = msgId;

  }
	
  /**
	 * Returns the message ID.
	 *
	 * @return message ID
	 */
	public final MsMsg getMsgId() {
		return msgId;
	}

	/**
	 * Indicates that it is the last configuration message or not.
	 *
	 * @return boolean value:
	 * <ul>
	 * <li><code>false</code>: not the last message</li>
	 * <li><code>true</code>: last message</li>
	 * </ul>
	 */
	public final boolean isBitCommit() {
		// Tests bit 0x8000 of the id value; the other bits do not affect the result.
		if ( ( msgId.getValue() & TConstantes.MS_BIT_COMMIT ) == TConstantes.MS_BIT_COMMIT ) return true;
		return false;
	}

	/**
	 * Indicates that it is the last message of a group (response only) or not.
	 *
	 * @return boolean value:
	 * <ul>
	 * <li><code>false</code>: not the last message</li>
	 * <li><code>true</code>: last message</li>
	 * </ul>
	 */
	public final boolean isMsgEnd() {
		// Tests bit 0x4000 of the id, independently of the commit bit.
		if ( ( msgId.getValue() & TConstantes.MS_BIT_END ) == TConstantes.MS_BIT_END ) return true;
		return false;
	}

	/**
	 * Marks the message as the return message.
	 */
	public final void setReturnMsg() {
		// Replaces the whole id value, including both flag bits, on the shared MsMsg object.
		msgId.setValue(TConstantes.MS_RETURN);
	}

	/**
	 * Writes the data to a stream.
	 *
	 * @param out message data
	 */
	public final void writeConn(TMemoryStream out) throws IOException {
		
		// Header order is component handle, then message id, then the subclass payload.
		out.writeMsHandleC(getComponentId());
		out.writeMsMsg(msgId);
		doWriteConn(out);
	}

	/**
	 * Reads data from a stream.
	 *
	 * @param in message data
	 */
    public final void readConn(TMemoryStream in) throws IOException {
		// Reads only the subclass payload; the handle and id written by writeConn are not read
		// here.
		doReadConn(in);
	}

}
