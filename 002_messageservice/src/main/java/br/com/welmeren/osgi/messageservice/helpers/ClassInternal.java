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
	private Map<String,String> typeByCode = new HashMap<String,String>();
	
	/**
	 * Allows only one unknown code per instance to be recorded in typeByCode as a warning entry.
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
		methods_.put(name, this.getParameterTypes(name,params));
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
	private String getParameterTypes(String fucao, String valor) {
		
		// The table is refilled on every call; put with the same key leaves it unchanged.
		StringBuffer sb = new StringBuffer();
		typeByCode.put("CR","String");
		typeByCode.put("CO","String(Opcional)");
		typeByCode.put("AR","Array");
		typeByCode.put("AO","Array(Opcional)");
		typeByCode.put("NR","Numeric");
		typeByCode.put("NO","Numeric(Opcional)");
		typeByCode.put("LO","Boolean(Opcional)");
		typeByCode.put("LR","Boolean");
		typeByCode.put("BR","{||Block}");
		typeByCode.put("BO","{||Block}(Opcional)");
		typeByCode.put("OR","Object");
		typeByCode.put("*R","*");
		typeByCode.put("*O","*(Opcional)");
		typeByCode.put("OO","Object(Opcional)");
		typeByCode.put("DO","Date(Opcional)");
		typeByCode.put("DR","Date");
		typeByCode.put("FO","Float(Opcional)");
		typeByCode.put("FR","Float");
		typeByCode.put("L*","Long");
		typeByCode.put("VR","ValorExp");
		typeByCode.put("VO","ValorExp(Opcional)");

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
						if (typeByCode.get(txt)!= null){
							result = typeByCode.get(txt);
							sb.append(result+",");
						}else{
							if (reportarAviso){
								// Once stored, this code maps to the warning text on later pairs
								// and calls, so it is appended like a type.
								typeByCode.put(txt,"* SEM REFERENCIA NO SERVIDO");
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
