/*
 * Operation result that also carries one file name, holding its flag and message in its own fields
 * rather than in ServerReturn.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class MsDbgzsReturn implements IServerReturn
{
	private String returnMessage;

	private boolean isOperationOk;

	private String fileName;

	/**
	 * The flag always starts false, so success has to be set afterwards with setOperationOk(true).
	 */
	public MsDbgzsReturn(String errorMessage, String fileName)
	{
		this.isOperationOk = false;
		this.returnMessage = errorMessage;
		this.fileName = fileName;
	}


	@Override
	public boolean isOperationOk()
	{
		return this.isOperationOk;
	}

	@Override
	public void setOperationOk(boolean status)
	{
		this.isOperationOk = status;

	}

	@Override
	public String getReturnMessage()
	{
		return this.returnMessage;
	}

	@Override
	public void setReturnMessage(String msg)
	{
		this.returnMessage = msg;

	}

	public String getFileName()
	{
		return this.fileName;
	}


}
