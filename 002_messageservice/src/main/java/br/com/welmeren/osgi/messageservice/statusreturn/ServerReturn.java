/*
 * Base operation result holding a success flag and an optional message; subclasses add their own
 * payload fields on top of it.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class ServerReturn implements IServerReturn
{
	private boolean operationOk;
	
	private String returnMessage;

	public ServerReturn(boolean retSuccess, String retMessage)
	{
		this.returnMessage = retMessage;
		this.operationOk = retSuccess;
	}

	/**
	 * These accessors are final, so subclasses can add fields but cannot change how the flag and
	 * message are read or written.
	 */
	@Override
	final public boolean isOperationOk()
	{
		return this.operationOk;
	}
	@Override
	final public void setOperationOk(boolean status)
	{
		this.operationOk = status;
	}
	@Override
	final public String getReturnMessage()
	{
		return this.returnMessage;
	}

	@Override
	final public void setReturnMessage(String msg)
	{
		this.returnMessage = msg;
	}

}
