/*
 * Requests the function map of a repository for an environment and builds from the reply a flat
 * list of RpoFunction entries, each linked to its RpoSource. doReadConn reads a record count and
 * hands the stream to createfuncMap. createfuncMap reads that many fixed-layout records, skips
 * those of type R, and groups consecutive records that share an object name under one RpoSource.
 * It also times the parsing. Callers read the results through the getters after the reply is
 * processed.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoSource;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MsDbgMapFunction extends TSendAppMessage
{

	public MsDbgMapFunction(final MsHandleC componentId)
	{
		super( componentId, new MsMsg( TConstantes.MS_DBGMAP ), true );
	}

	public String cRep = "";
	public String environment = "";

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{

		// Environment is written before cRep; this order is the request layout.
		out.writeMsString( environment );
		out.writeMsString( cRep );

	}

	/**
	 * Quantidade total de objetos no RPO retornada pelo servidor
	 */
	public int programCount = 0;

	/**
	 * Lista com todos os objetos do RPO (functions)
	 */
	private List<RpoFunction> functionList = new ArrayList<RpoFunction>();

	/**
	 * Tempo em que o server retornou os dados, formatado de forma mais amigavel
	 */
	private String loadTimeAsString = "0";


	/**
	 * Retorna a lista de todas as functions do RPO
	 */
	public List<RpoFunction> getFunctionList()
	{
		return functionList;
	}


	public int getProgramCount()
	{
		return programCount;
	}


	public String getLoadTime()
	{
		return loadTimeAsString;
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{

		programCount = in.readMsInt().getValue();
		// A zero or negative count leaves functionList empty and the load time at its initial "0".
		if( programCount <= 0 )
			return;

		createfuncMap( in );
	}

	private void createfuncMap(final TMemoryStream in) throws IOException
	{
		String lastObjectName = "";

		System.out.println( "QUANTIDADE TOTAL DE OBJETOS NO RPO: " + this.programCount );

		Date begin = new Date();

		RpoSource currentObject = new RpoSource();
		for( int i = 0; i < programCount; i++ )
		{

			final String functionName = in.readMsString();
			final String objectName = in.readMsString();

			final int functionLineNumber = in.readMsInt().getValue();
			// All five fields are read even for records that are later skipped, so the stream
			// stays aligned for the next record.
			final String type = String.valueOf( in.readMsChar().getValue() );
			final String date = in.readMsDatetime().getFormatedDateTimeValue();

			if( !type.equals( "R" ) )
			{

				final RpoFunction function = new RpoFunction();
				function.setName( functionName );
				function.setLineNumber( String.valueOf( functionLineNumber ) );

				// Grouping compares only with the previous record. Records A,A,B give two sources,
				// with A holding two functions, but A,B,A gives three. Because lastObjectName
				// starts empty, a leading record with an empty object name joins the initial
				// unnamed RpoSource.
				if( !lastObjectName.equals( objectName ) )
				{
					currentObject = new RpoSource();
					currentObject.setName( objectName );
					currentObject.setDateAsString( date );
					lastObjectName = objectName;
				}
				currentObject.addFunction( function );
				function.setProgram( currentObject );

				functionList.add( function );

			}

		}

		final Date end = new Date();
		System.out.println( "QUANTIDADE DE FUN\u00c7\u00d4ES CARREGADAS DO RPO: " + getFunctionList().size() );

		final long time = end.getTime() - begin.getTime();
		// The elapsed milliseconds are formatted as a Date. In a whole-hour time zone, 65250 ms
		// prints as 01:05:250.
		final SimpleDateFormat sdf = new SimpleDateFormat( "mm:ss:S" );
		final Date loadTime = new Date( time );

		loadTimeAsString = sdf.format( loadTime );

		System.out.println( "TEMPO PROCESSAMENTO DO RETORNO DO SERVIDOR: " + loadTimeAsString );
		System.out.println( "" );

	}
}
