/*
 * Adds a settable trace time, held as a double, to the operation result contract.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public interface ITraceReturn extends IServerReturn {
	
	public  double getTraceTime();

	public void setTraceTime(double retTime);
}
