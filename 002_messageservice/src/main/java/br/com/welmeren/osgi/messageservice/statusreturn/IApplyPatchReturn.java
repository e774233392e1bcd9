/*
 * Marker type with no members of its own, used to tell patch-apply results apart.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public interface IApplyPatchReturn extends IServerReturn
{
}
