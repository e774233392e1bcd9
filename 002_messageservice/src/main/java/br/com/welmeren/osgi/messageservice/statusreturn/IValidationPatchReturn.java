/*
 * Adds a settable list of string-array rows, exposed as old programs, to the operation result
 * contract.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

import java.util.List;

public interface IValidationPatchReturn extends IServerReturn {

	public abstract List<String[]> getOldPrograms();

	public abstract void setOldPrograms(List<String[]> oldProgramsReturn);

}
