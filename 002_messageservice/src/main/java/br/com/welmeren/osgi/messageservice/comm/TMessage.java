/*
 * Base for all messages: it keeps the handle of the component a message belongs to and a wait
 * flag, and leaves reading and writing the message body to subclasses through ITMessage.
 */
package br.com.welmeren.osgi.messageservice.comm;

import br.com.welmeren.osgi.messageservice.types.MsHandleC;

/**
 * 
 * Abstract class that implements basic message operations.<br> 
 */
public abstract class TMessage implements ITMessage{

	private MsHandleC componentId;
	

	private boolean wait;

	public TMessage(MsHandleC p_componentId){
		this.componentId = p_componentId;
		// The one-argument constructor sets wait to false.
		this.wait = false;
	}

	public TMessage(MsHandleC p_componentId, boolean p_wait){
		this.componentId = p_componentId;
		this.wait = p_wait;	
	}

	public final MsHandleC getComponentId() {
		return componentId;
	}

	public final boolean isWait() {
		return wait;
	}

	public final void setWait(boolean p_wait) {
		this.wait = p_wait;
	}


	
}
