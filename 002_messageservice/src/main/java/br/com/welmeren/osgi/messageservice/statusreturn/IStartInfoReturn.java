/*
 * Adds a read-only integer version to the operation result contract.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public interface IStartInfoReturn extends IServerReturn
{
	public  int getVersion();
}
