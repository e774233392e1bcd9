/*
 * Contract for an operation result: a settable success flag and a settable message text.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public interface IServerReturn
{
	public boolean isOperationOk();

	public void setOperationOk(boolean status);

	public String getReturnMessage();

	public void setReturnMessage(String msg);

}
