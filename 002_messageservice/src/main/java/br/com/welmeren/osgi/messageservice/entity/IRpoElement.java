package br.com.welmeren.osgi.messageservice.entity;

/** Define as características de um elemento do Rpo */
public interface IRpoElement {
	/** Tipo do Objeto Rpo */
	public enum RpoObjectType{
		/**
		 * Each constant pairs a one-letter RPO code with a display title.
		 */
		FUNCTION("F", "Função"),
		PROGRAM("T", "Fonte"),
		RESOURCE("R", "Recurso"),
		OBJECT("O", "Objeto RPO");
		
		private final String rpoCode;
	    private final String title;
	    
		/**
		 * Both values are fixed per constant and cannot change at runtime.
		 */
		RpoObjectType(String rpoCode, String title) {
	    	this.rpoCode = rpoCode;
	    	this.title = title;
	    }
	    
	    /**
	     * Returns the one-letter code, such as "F" for FUNCTION.
	     */
	    public String getRpoCode() {
			return rpoCode;
		}
	    
	    public String getTitle() {
			return title;
		}
	}
	
	/** Retorna o Nome do Objeto */
	public String getName();
	/** Define o nome do Objeto */
	public void setName(String name);
	/** Retorna se o objeto deve ser visivel para o usuário */
	public boolean isVisible();
	/** Retorna o tipo de Objeto*/
	public RpoObjectType getType();
	/** Retorna a Data do Objeto */
	public String getDateAsString();
	/** Define se o objeto é Visivel para o Usuario */
	public void setVisible(boolean visible);
	/** Define a Data do Objeto */
	public void setDateAsString(String dateAsString);
}
