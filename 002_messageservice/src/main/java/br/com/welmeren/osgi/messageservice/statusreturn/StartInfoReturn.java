/*
 * Operation result that also carries an integer version, fixed at construction.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class StartInfoReturn extends ServerReturn implements IStartInfoReturn
{
	private int version;

	public StartInfoReturn(boolean bOpenOk, String msg, int version)
	{
		super(bOpenOk, msg);
		// There is no setter, so the version cannot change after the object is built.
		this.version = version;
	}
	
	@Override
	final public  int getVersion()
	{
		return this.version;
	}
	
}
