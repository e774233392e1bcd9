/*
 * Fetches dictionary or log rows for an environment from the server. Callers set the inputs
 * through the setters. doWriteConn then sends the environment, the ordinal of merDataType, the
 * company, the branch and the key, in that order. doReadConn reads a success flag. On success it
 * parses the reply layout chosen by the same merDataType, filling empFils for MER_SM0 and data for
 * the other handled kinds. On failure, or for an unhandled kind, it stores errorReason and throws
 * RuntimeErrorException. Both methods dereference merDataType, so it has to be set before writing.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.MerDataType;
import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.RuntimeErrorException;

/** A classe MsDbgMerData e´ responsavel por transmitir e receber mensagens de dados do MER do servidor.
 *
 */
public final class MsDbgMerData extends TSendAppMessage
{

	public MsDbgMerData(final MsHandleC componentId) {
		super( componentId, new MsMsg( TConstantes.MS_DBGMERDATA ), true );
	}

	//Entrada
	private String environment = "";
	/**
	 * Selects both the request value sent and the reply layout parsed, so it must not change
	 * between writing and reading.
	 */
	private MerDataType merDataType;
	private String empresa = "";
	private String filial = "";
	private String chave = "";

	//Saida
	private List<String> empFils = new ArrayList<String>();
	/**
	 * Null until a reply of a non-SM0 kind is parsed; an SM0 reply leaves it null and fills
	 * empFils instead.
	 */
	private List<List<String>> data = null;
	/**
	 * Empty means no error; isError derives its answer from this string alone.
	 */
	private String errorReason = "";


	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public void setMerDataType(final MerDataType merDataType) {
		this.merDataType = merDataType;
	}

	public void setEmpresa(final String empresa) {
		this.empresa = empresa;
	}

	public void setFilial(final String filial) {
		this.filial = filial;
	}

	public void setChave(final String chave) {
		this.chave = chave;
	}

	/**
	 * The type is sent as its enum ordinal, so reordering the MerDataType constants changes the
	 * integer the server receives.
	 */
	@Override
	public void doWriteConn(final TMemoryStream out) throws IOException {
		//Preenchendo o envio de dados de entrada
		out.writeMsString( environment );

		//Merge data type
		out.writeMsInt( new MsInt( merDataType.ordinal() ) );

		//Empresa
		out.writeMsString( empresa );

		//Filial
		out.writeMsString( filial );

		//Chave
		out.writeMsString( chave );
	}

	/**
	 * Never cleared, so parsing a second SM0 reply with the same instance appends to the earlier
	 * entries.
	 */
	public List<String> getEmpFils() {
		return empFils;
	}

	public List<List<String>> getData() {
		return data;
	}

	public boolean isError() {
		return !errorReason.isEmpty();
	}

	public String getErrorReason() {
		return errorReason;
	}

	@Override
	public void doReadConn(final TMemoryStream in) throws IOException {
		// Será lido o sucesso do retorno
		if( in.readMsBoolean().getValue() )
		{

			if( merDataType.equals( MerDataType.MER_SM0 ) )
			{
				// Character reads whose values are discarded consume the marker that precedes each
				// value. Dropping any of them shifts every later read. The count read next bounds
				// the loop, and a count of zero adds nothing.
				in.readMsChar();
				final int nCnt = in.readMsInt().getValue();

				for( int i = 0; i < nCnt; i++ )
				{
					in.readMsChar();
					String empFil = in.readMsString(); // EmpFil
					empFils.add( empFil );
				}
			}
			else if( merDataType.equals( MerDataType.MER_SX2 ) )
			{
				in.readMsChar();
				final int nCnt = in.readMsInt().getValue();
				// Each SX2 row becomes a four-element list in arrival order; the int read inside
				// the loop is discarded.
				data = new ArrayList<List<String>>();
				for( int i = 0; i < nCnt; i++ )
				{
					final List<String> aux = new ArrayList<String>();
					in.readMsChar();
					in.readMsInt();
					in.readMsChar();
					aux.add( 0, in.readMsString() ); //A2_CHAVE
					in.readMsChar();
					aux.add( 1, in.readMsString() ); //A2_ARQUIV
					in.readMsChar();
					aux.add( 2, in.readMsString() ); //A2_ROTINA
					in.readMsChar();
					aux.add( 3, in.readMsString() ); //A2_NOME
					data.add( aux );
				}
			}
			else if( merDataType.equals( MerDataType.MER_SX3 ) )
			{
				in.readMsChar(); //Ordinal
				final int nCnt = in.readMsInt().getValue(); //Tamanho do array
				// SX3 rows have ten columns. Size and decimals arrive as doubles and are stored by
				// string concatenation, so a size of 10 becomes "10.0".
				data = new ArrayList<List<String>>();
				for( int i = 0; i < nCnt; i++ )
				{
					final List<String> aux = new ArrayList<String>();
					in.readMsChar(); //Ordinal
					in.readMsInt(); //Tamanho do string
					in.readMsChar(); //Alias string
					aux.add( 0, in.readMsString() ); //X3_ARQUIVO
					in.readMsChar(); //Ordinal
					aux.add( 1, in.readMsString() ); //X3_CAMPO
					in.readMsChar(); //Ordinal
					aux.add( 2, in.readMsString() ); //X3_TIPO
					in.readMsChar(); //Ordinal
					aux.add( 3, in.readMsString() ); //X3_NIVEL
					in.readMsChar(); //Ordinal
					aux.add( 4, "" + in.readMsDouble().getValue() ); //X3_TAMANHO
					in.readMsChar(); //Ordinal
					aux.add( 5, "" + in.readMsDouble().getValue() ); //X3_DECIMAL
					in.readMsChar(); //Ordinal
					aux.add( 6, in.readMsString() ); //X3_TITULO
					in.readMsChar(); //Ordinal
					aux.add( 7, in.readMsString() ); //X3_DESCRIC
					in.readMsChar(); //Ordinal
					aux.add( 8, in.readMsString() ); //X3_PICTURE
					in.readMsChar(); //Ordinal
					aux.add( 9, in.readMsString() ); //X3_USADO
					//Adiciona propriedades no data
					data.add( aux );
				}
			}
			else if( merDataType.equals( MerDataType.MER_SX9 ) )
			{
				in.readMsChar();
				final int nCnt = in.readMsInt().getValue();
				data = new ArrayList<List<String>>();
				for( int i = 0; i < nCnt; i++ )
				{
					final List<String> aux = new ArrayList<String>();
					in.readMsChar();
					in.readMsInt();
					in.readMsChar();
					// SX9 rows skip two marker characters before the first string, one more than
					// SX2 and SX3 do.
					in.readMsChar();
					aux.add( 0, in.readMsString() ); //X9_ALIAS
					in.readMsChar();
					aux.add( 1, in.readMsString() ); //X9_DOM
					in.readMsChar();
					aux.add( 2, in.readMsString() ); //X9_CDOM
					in.readMsChar();
					aux.add( 3, in.readMsString() ); //X9_EXPDOM
					in.readMsChar();
					aux.add( 4, in.readMsString() ); //X9_EXPCDOM
					in.readMsChar();
					// The last two columns arrive as single characters and are stored as
					// one-character strings.
					aux.add( 5, "" + in.readMsChar().getValue() ); //X9_PROPRI
					in.readMsChar();
					aux.add( 6, "" + in.readMsChar().getValue() ); //X9_LIGDOM
					//Adiciona propriedades no data
					data.add( aux );
				}
			} //MER_SX9
			else if( merDataType.equals( MerDataType.MER_LOGT10 ) )
			{
				in.readMsChar();
				final int nCnt = in.readMsInt().getValue();
				data = new ArrayList<List<String>>();
				for( int i = 0; i < nCnt; i++ )
				{
					final List<String> aux = new ArrayList<String>();
					in.readMsChar();
					// Table names are upper-cased, and a blank second column is added so every row
					// has two entries.
					aux.add( 0, in.readMsString().toUpperCase() ); //TABELA
					aux.add( 1, "" );
					data.add( aux );
				}
			} //MER_LOGT10
			else if( merDataType.equals( MerDataType.MER_LOGC11 ) || merDataType.equals( MerDataType.MER_LOGD12 ) )
			{
				in.readMsChar();
				final int nCnt = in.readMsInt().getValue();
				data = new ArrayList<List<String>>();
				for( int i = 0; i < nCnt; i++ )
				{
					final List<String> aux = new ArrayList<String>();
					in.readMsChar();
					// Both log kinds share this one-column layout.
					aux.add( in.readMsString() ); //CHAVE
					data.add( aux );
				}
			} //MER_LOGC11
			else
			{
				// Reached after a successful reply for any type without a branch here. errorReason
				// is set before the throw so that isError reports true afterwards.
				errorReason = "'MerDataType' desconhecido";
				throw new RuntimeErrorException( null, errorReason );
			}
		} //Sucesso da chamada
		else
		{
			// On failure the reply carries a reason string instead of data. It is stored and then
			// thrown as the message of a RuntimeErrorException that wraps no Error.
			errorReason = in.readMsString();
			throw new RuntimeErrorException( null, errorReason );
		}
	} //fim do doReadConn
}
