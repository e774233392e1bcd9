/*
 * Operation result that also carries a trace time.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class TraceReturn extends ServerReturn implements ITraceReturn {

	/**
	 * Stays 0.0 until setTraceTime is called, because no constructor sets it.
	 */
	private double traceTime;
	
	public TraceReturn(boolean retSuccess, String retMessage)
	{
		super(retSuccess, retMessage);
	}
	
	@Override
	public final double getTraceTime()
	{
		return this.traceTime;
	}

	@Override
	public final void setTraceTime(double retTime)
	{
		this.traceTime = retTime;
	}
}
