/*
 * Result of validating a patch: besides the flag and message it carries the old-program rows, a
 * signed flag and the chosen ApplyPatchMode, all set after construction.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

import br.com.welmeren.osgi.messageservice.ApplyPatchMode;

import java.util.List;

public class ValidationPatchReturn extends ServerReturn implements IValidationPatchReturn
{
	/**
	 * Null until setOldPrograms is called; no constructor sets it.
	 */
	private List<String[]> oldPrograms;
	private boolean isSigned;
	/**
	 * Null until setApplyPatchMode is called, so callers reading it must handle null.
	 */
	private ApplyPatchMode applyPatchMode;
     
	/**
	 * Starts as a failed result with a null message and an unsigned patch.
	 */
	public ValidationPatchReturn()
	{
		super(false, null);
		this.isSigned = false;
	}
 
	public ValidationPatchReturn(boolean retSuccess, String retMessage)
	{
		super(retSuccess, retMessage);
		this.isSigned = false;
	}

	public ValidationPatchReturn(boolean retSuccess)
	{
		super(retSuccess, null);
		this.isSigned = false;
	}
	
	@Override
	final public List<String[]> getOldPrograms()
	{
		return this.oldPrograms;
	}
	
	@Override
	final public void setOldPrograms(List<String[]> oldProgramsReturn)
	{
		this.oldPrograms = oldProgramsReturn;
	}

	public boolean isSigned()
	{
		return this.isSigned;
	}

	public void setSigned(boolean isSigned)
	{
		this.isSigned = isSigned;
	}
	
	public void setApplyPatchMode(ApplyPatchMode applyPatchMode)
	{
		this.applyPatchMode = applyPatchMode;
	}

	public ApplyPatchMode getApplyPatchMode()
	{
		return this.applyPatchMode;
	}
	
}
