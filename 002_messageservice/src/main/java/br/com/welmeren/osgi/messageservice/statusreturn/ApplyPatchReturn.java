/*
 * Carries the result of applying a patch; the one-argument constructor leaves the return message
 * null.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class ApplyPatchReturn extends ServerReturn implements IApplyPatchReturn
{
	public ApplyPatchReturn(boolean retSuccess, String retMessage)
	{
		super(retSuccess, retMessage);
	}


	public ApplyPatchReturn(boolean retSuccess)
	{
		super(retSuccess, null);
	}

}
