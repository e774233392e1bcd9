/*
 * Sends one string, one int, one datetime and one boolean, in that fixed order, then reads two
 * integers from the reply into retInt and streamInt. The other ret and stream fields are not
 * assigned by the read, so they keep their Java defaults.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgJavaTypes extends TSendAppMessage
{
	public MsDbgJavaTypes(final MsHandleC componentId) {
		super( componentId, new MsMsg( TConstantes.MS_DBGJAVATYPES ), true );
	}

	public String strValue;
	public MsInt intValue;
	public MsDatetime dateValue;
	public MsBoolean boolValue;

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{
		out.writeMsString( strValue );
		out.writeMsInt( intValue );
		out.writeMsDatetime( dateValue );
		out.writeMsBoolean( boolValue );
	}

	public boolean retBool;
	public String retStr;
	public int retInt;
	public MsDatetime retDate;

	public String streamStr;
	public Boolean streamBool;
	public MsDatetime streamDate;
	public int streamInt;

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{
		// Each MsInt is unwrapped to a primitive int right away. The order of the two reads
		// decides which reply integer lands in which field.
		retInt = in.readMsInt().getValue();
		streamInt = in.readMsInt().getValue();
	}
}
