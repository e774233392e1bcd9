/*
 * Sends a source name followed by an unsigned checksum under the checksum-validation message code,
 * and reads a single boolean reply into bRet. sourceName defaults to empty, while checkSum and
 * bRet start as null.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

public final class MsDbgIsCompiled extends TSendAppMessage
{

	public MsDbgIsCompiled(final MsHandleC componentId) {
		super( componentId, new MsMsg( TConstantes.MS_DBGVALIDCHECKSUM ), true );
	}

	public String sourceName = "";
	public MsUint checkSum;
	public MsBoolean bRet;

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{
		out.writeMsString( sourceName );
		// The order of these two writes is the request layout; swapping them changes what the
		// receiver reads.
		out.writeMsUint( checkSum );
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{
		bRet = in.readMsBoolean();
	}
}
