package br.com.welmeren.osgi.messageservice;

/**
* Define the enum set of modes for patch apllication
*/
public enum ApplyPatchMode {
	
	/**
	 * Declaration order fixes each ordinal; reordering changes ordinal() values.
	 */
	VALIDATE_PATCH,

	APPLY_ALL,
	
	APPLY_NEWEST_ONLY,
	
	VALIDATE_ERROR,

	UNSIGNED
}
