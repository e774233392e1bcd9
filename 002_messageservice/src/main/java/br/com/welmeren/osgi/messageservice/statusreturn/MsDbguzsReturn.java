/*
 * Operation result that also carries a list of file names, with its flag and message held in its
 * own fields rather than in ServerReturn.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

import java.util.List;

public class MsDbguzsReturn implements IServerReturn
{
	private String returnMessage;

	private boolean isOperationOk;

	private List<String> fileList;

	/**
	 * The flag always starts false whatever is passed, so a caller reporting success must call
	 * setOperationOk(true); the list reference is kept as passed.
	 */
	public MsDbguzsReturn(String errorMessage, List<String> fileList)
	{
		this.isOperationOk = false;
		this.returnMessage = errorMessage;
		this.fileList = fileList;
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

	public List<String> getFileList()
	{
		return this.fileList;
	}

}
