/*
 * Adds a DBA message id to the base message and frames the stream layout. writeConn writes the id
 * as a short and then the subclass body. readConn reads no id and hands the stream straight to the
 * subclass. writeConnTop writes only the id.
 */
package br.com.welmeren.osgi.messageservice.comm.dba;

import br.com.welmeren.osgi.messageservice.comm.TMessage;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsgDba;
import br.com.welmeren.osgi.messageservice.types.MsShort;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Base/ Abstract class of the DBA message type.<P>
 * Extends TMessage class
 */
public abstract class TDbaMessage extends TMessage {

	/**
	 * Stays null when either of the first two constructors is used, so those messages need an id
	 * before writeConn or writeConnTop runs, as both read its value.
	 */
	private MsMsgDba msgDbaId;
	
	public TDbaMessage(MsHandleC p_componentId){
		super(p_componentId);
	}
	
	public TDbaMessage(MsHandleC p_componentId, boolean p_wait){
		super(p_componentId, p_wait);
	}
	
	/**
	 * constructor
	 * @param p_componentId
	 * @param p_msgDbaId
	 * @param p_wait
	 */
	public TDbaMessage(MsHandleC p_componentId, MsMsgDba p_msgDbaId, boolean p_wait){
		super(p_componentId, p_wait);
		this.msgDbaId = p_msgDbaId;
	}
	
	/**
	 * constructor
	 * @param p_componentId
	 * @param p_MsMsgDba
	 */
	public TDbaMessage(MsHandleC p_componentId, MsMsgDba p_MsMsgDba){
		this(p_componentId, p_MsMsgDba, false);
	}


	/**
	 * Returns the DBA message id
	 * @return the message id
	 */
	public final MsMsgDba getMsgDbaId() {
		return msgDbaId;
	}
	
	protected final void writeConn(TMemoryStream outStream) throws IOException {
		MsShort auxShort = new MsShort();
		// The id value is copied into a fresh MsShort because the stream writes MsShort values,
		// and it goes out before the body that doWriteConn appends.
		auxShort.setValue(msgDbaId.getValue());
		outStream.writeMsShort(auxShort);
		doWriteConn(outStream);
	}
	protected final void readConn(TMemoryStream inStream) throws IOException {
		doReadConn(inStream);
	}
	
	/**
	 * Writes only the id header and never calls doWriteConn, so any body must be written
	 * separately afterwards.
	 */
	public void writeConnTop(TMemoryStream outStream) throws IOException {
		MsShort auxShort = new MsShort();
		auxShort.setValue(msgDbaId.getValue());
		outStream.writeMsShort(auxShort);
	}
}
