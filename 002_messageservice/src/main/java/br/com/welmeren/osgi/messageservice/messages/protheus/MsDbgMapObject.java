package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.entity.RpoResource;
import br.com.welmeren.osgi.messageservice.entity.RpoSource;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 
 * <p>Mensagem utilizada para trazer dados das functions e outros objetos do RPO</p>
 * 
 * Possui capacidade de usar expressões regulares nos filtros personalizados
 *
 */
public final class MsDbgMapObject extends TSendAppMessage
{

	public MsDbgMapObject(final MsHandleC componentId)
	{
		// Uses the same message code and request layout as MsDbgMapFunction; only the handling of
		// the reply differs.
		super( componentId, new MsMsg( TConstantes.MS_DBGMAP ), true );
	}

	public String cRep = "";
	public String environment = "";

	/**
	 * Usado para ignorar objetos de resource
	 */
	private boolean ignoreResource = false;

	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException
	{

		out.writeMsString( environment );
		out.writeMsString( cRep );

	}

	/**
	 * Quantidade total de objetos no RPO retornada pelo servidor
	 */
	public int programCount = 0;

	/**
	 * usado para escolher qual das duas estrategias para mapear os recursos
	 * retornados do servidor
	 * 
	 */
	private boolean useNameMapInstead = false;

	/**
	 * Lista com todos os objetos do RPO
	 */
	private List<RpoObject> programList = new ArrayList<RpoObject>();

	/**
	 * Mapa com os objetos do RPO, a chave é o nome do objeto
	 */
	private Map<String, RpoObject> programMap = new HashMap<String, RpoObject>();

	/**
	 * Tempo em que o server retornou os dados, formatado de forma mais amigavel
	 */
	private String loadTimeAsString;


	/**
	 * Retorna a lista de todos os RpoObject do RPO
	 * 
	 */
	public List<RpoObject> getProgramList()
	{
		return programList;
	}

	/**
	 * retorna a quantidade de objetos total, independente se o objeto está no
	 * filtro ou não.
	 * 
	 */
	public int getProgramCount()
	{
		return programCount;
	}

	/**
	 * Tempo em que o servidor retornou os dados, formatado de forma mais
	 * amigavel
	 * 
	 */
	public String getLoadTime()
	{
		// Null when the reply had no records, because the timing is only taken after loading.
		return loadTimeAsString;
	}

	/**
	 * Each entry is a regular expression matched against the whole object name, ignoring case.
	 * Null or empty means every object is kept.
	 */
	private List<String> nameFilterList = null;

	public void setNameFilter(final List<String> nameFilterList)
	{
		// The list is copied only when the reply is read. Changes made before then take effect,
		// and later changes do not affect the current load.
		this.nameFilterList = nameFilterList;
	}

	/**
	 * se true usará o nameMap, se false usará o program list como estrategia
	 * para mapear os recursos retornados do servidor
	 * 
	 */
	public boolean isUseNameMapInstead()
	{
		return useNameMapInstead;
	}


	public void setIgnoreResource(final boolean ignoreResource)
	{
		this.ignoreResource = ignoreResource;
	}

	/**
	 * se true usará o nameMap, se false usará o program list como estrategia
	 * para mapear os recursos retornados do servidor
	 * 
	 * @param useNameMapInstead
	 */
	public void setUseNameMapInstead(final boolean useNameMapInstead)
	{
		// Must be chosen before the reply is read. Each object goes either to programMap or to
		// programList, and the other one stays empty.
		this.useNameMapInstead = useNameMapInstead;
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException
	{

		programCount = in.readMsInt().getValue();
		// A zero or negative count means nothing follows, and both collections stay empty.
		if( programCount <= 0 )
			return;

		createfuncMap( in );
	}

	private void createfuncMap(final TMemoryStream in) throws IOException
	{

		System.out.println( "QUANTIDADE TOTAL DE OBJETOS NO RPO: " + this.programCount );

		final Date begin = new Date();

		final List<String> filterList = new ArrayList<String>();
		if( (nameFilterList != null) && !nameFilterList.isEmpty() )
		{
			filterList.addAll( nameFilterList );
		}

		loadRpoObjects( in, filterList );

		final Date end = new Date();
		System.out.println( "QUANTIDADE DE OBJETOS CARREGADOS DO RPO: " + getProgramList().size() );

		final long time = end.getTime() - begin.getTime();
		final SimpleDateFormat sdf = new SimpleDateFormat( "mm:ss:S" );
		final Date loadTime = new Date( time );

		loadTimeAsString = sdf.format( loadTime );

		System.out.println( "TEMPO PROCESSAMENTO DO RETORNO DO SERVIDOR: " + loadTimeAsString );
		System.out.println( "" );

	}


	private void loadRpoObjects(final TMemoryStream in, final List<String> filterList) throws IOException
	{
		RpoObject lastObject = null;

		final List<Pattern> patternList = new ArrayList<Pattern>();
		if( (filterList != null) && !filterList.isEmpty() )
		{
			for( final String filter: filterList )
			{
				// An invalid expression throws PatternSyntaxException here, before any record is
				// consumed.
				patternList.add( Pattern.compile( filter, Pattern.CASE_INSENSITIVE ) );
			}
		}

		// All five fields of a record are read before any skip, so records that are ignored or
		// filtered out do not misalign the stream.
		for( int i = 0; i < programCount; i++ )
		{

			final String nameFunction = in.readMsString();
			final String objectName = in.readMsString();

			final int numeroDaLinhaDaFuncao = in.readMsInt().getValue();
			final String type = String.valueOf( in.readMsChar().getValue() );
			final String date = in.readMsDatetime().getFormatedDateTimeValue();

			if( ignoreResource && isResource( type ) )
				continue;

			if( (lastObject != null) && lastObject.getName().equals( objectName ) )
			{
				((RpoSource) lastObject).addFunction( nameFunction, String.valueOf( numeroDaLinhaDaFuncao ) );
				continue;
			}

			// A filtered-out object gives null here. The next record is then never merged into it
			// and is tested against the filters again.
			lastObject = createRpoObject( objectName, date, type, nameFunction, numeroDaLinhaDaFuncao, patternList );

		}
	}

	private RpoObject createRpoObject(final String objectName, final String date, final String type, final String nameFunction,
			final int numeroDaLinhaDaFuncao, final List<Pattern> patternList)
	{
		RpoObject rpoObject = null;
		// With no patterns, every object is kept.
		if( (patternList != null) && !patternList.isEmpty() )
		{
			for( final Pattern pattern: patternList )
			{
				// matches() must cover the whole name. For example, "MATA.*" matches "MATA010",
				// but "MATA" alone does not.
				if( pattern.matcher( objectName ).matches() )
				{
					rpoObject = createRpoObject( objectName, date, type, nameFunction, numeroDaLinhaDaFuncao );
					break;
				}
			}
		}
		else
		{
			rpoObject = createRpoObject( objectName, date, type, nameFunction, numeroDaLinhaDaFuncao );
		}
		return rpoObject;
	}


	private boolean isResource(final String type)
	{
		return type.equals( "R" );
	}

	private RpoObject createRpoObject(final String objectName, final String date, final String type, final String nameFunction,
			final int numeroDaLinhaDaFuncao)
	{
		RpoObject object = null;
		// A resource carries no functions. A source starts with the function from the record that
		// created it.
		if( isResource( type ) )
		{
			object = new RpoResource();
			object.setName( objectName );
			object.setDateAsString( date );
		}
		else
		{
			object = new RpoSource();
			object.setName( objectName );
			object.setDateAsString( date );
			((RpoSource) object).addFunction( nameFunction, String.valueOf( numeroDaLinhaDaFuncao ) );
		}

		if( useNameMapInstead )
		{
			// Entries are keyed by name, so a later object with the same name replaces the earlier
			// one.
			programMap.put( object.getName(), object );
		}
		else
		{
			programList.add( object );
		}
		return object;
	}

	public Map<String, RpoObject> getProgramMap()
	{
		return programMap;
	}
}
