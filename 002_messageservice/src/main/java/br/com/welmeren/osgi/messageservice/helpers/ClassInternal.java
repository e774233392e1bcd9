package br.com.welmeren.osgi.messageservice.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Estrura que armazena dados sobre uma classe. 
 *
 */
public final class ClassInternal {

	private String name;
	private String parent;
	/**
	 * Set only by the two-argument constructor; setParent leaves it at the old value.
	 */
	private String parentHtml;
	

	private List<String> attributes_ = null;
	private Map<String,String> methods_ = null;
	private Map<String,String> m_ = new HashMap<String,String>();
	
	/**
	 * Allows only one unknown code per instance to be recorded in m_ as a warning entry.
	 */
	private boolean reportarAviso = true;

	public ClassInternal() {
		super();
		attributes_ = new ArrayList<String>();
		methods_ = new HashMap<String,String>();
	}

	/**
	 * Both parent and parentHtml start with the same value.
	 */
	public ClassInternal(String name, String parent) {
		super();
		attributes_ = new ArrayList<String>();
		methods_ = new HashMap<String,String>();
		this.name = name;
		this.parent = parent;
		this.parentHtml = parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public String getParentHtml() {
		return parentHtml;
	}
	
	public void setParent(String parent) {
		this.parent = parent;
	}
	
	public void addAttributes(String val) {
		attributes_.add(val);
	}

	/**
	 * A repeated method name replaces the earlier parameter text.
	 */
	public void addMethods(String name, String params) {
		methods_.put(name, this.getParametroMap1(name,params));
	}

	public Map<String,String> getMetodos() {
		return methods_;
	}

	public List<String> getAttributes() {
		return attributes_;
	}
	
	/**
	 * 
	 * Método que traduz o parâmetro recebido
	 * de uma função para retornar o tipo
	 * de parametro.
	 * 
	 * Obs: Não tem como acertar todos os casos
	 * sem um array interno
	 * 
	 * @param fucao
	 * @param valor
	 * @return lista de tipos entre parênteses, ou null em caso de erro
	 */
	private String getParametroMap1(String fucao, String valor) {
		
		// The table is refilled on every call; put with the same key leaves it unchanged.
		StringBuffer sb = new StringBuffer();
		m_.put("CR","String");
		m_.put("CO","String(Opcional)");
		m_.put("AR","Array");
		m_.put("AO","Array(Opcional)");
		m_.put("NR","Numeric");
		m_.put("NO","Numeric(Opcional)");
		m_.put("LO","Boolean(Opcional)");
		m_.put("LR","Boolean");
		m_.put("BR","{||Block}");
		m_.put("BO","{||Block}(Opcional)");
		m_.put("OR","Object");
		m_.put("*R","*");
		m_.put("*O","*(Opcional)");
		m_.put("OO","Object(Opcional)");
		m_.put("DO","Date(Opcional)");
		m_.put("DR","Date");
		m_.put("FO","Float(Opcional)");
		m_.put("FR","Float");
		m_.put("L*","Long");
		m_.put("VR","ValorExp");
		m_.put("VO","ValorExp(Opcional)");

		String result 				= null;
		String resultadoEsperado 	= null;

		// Null or empty parameter text yields "()".
		if (valor != null && valor.length() > 0){

			try {
				String txt 	= "";
				sb.append("(");
				int cont 	= valor.length();
				// Reads codes in pairs of characters, so "CRNO" gives
				// "(String,Numeric(Opcional))".
				for (int i = 0 ; i < cont; i++){
					char c =  valor.charAt(i);
					// trim drops whitespace, so spaces never count toward a pair; a trailing odd
					// character is ignored.
					txt = txt+String.valueOf(c).trim();
					if (txt.length() >= 2){
						if (m_.get(txt)!= null){
							result = m_.get(txt).toString();
							sb.append(result+",");
						}else{
							if (reportarAviso){
								// Once stored, this code maps to the warning text on later pairs
								// and calls, so it is appended like a type.
								m_.put(txt,"* SEM REFERENCIA NO SERVIDO");
								reportarAviso=false;
							}
						}
						txt="";
					}
				}
				// Removes the final comma; if no pair matched, only "(" was in the buffer and the
				// result is "()".
				resultadoEsperado=sb.toString().replaceFirst(",$","")+")";
			}catch (Exception e) {
				resultadoEsperado = null;
			}

		}else{
			resultadoEsperado="()";
		}
		return resultadoEsperado;
	}	


}
