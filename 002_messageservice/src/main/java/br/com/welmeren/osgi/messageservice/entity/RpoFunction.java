package br.com.welmeren.osgi.messageservice.entity;

/**
 * Representa uma Função especifica do Protheus (User. Function, Function ou Static Function). 
 * Uma função pode pertencer a um RpoSource (Programa).
 */
public class RpoFunction extends RpoObject implements IRpoElement {
    /** Fonte onde a Função Pertence */
    private RpoSource program = null;
    /**
     * Kept as text; this class never parses or checks it as a number.
     */
    private String lineNumber;
    
    /**
     * Always FUNCTION, whatever values are set.
     */
    @Override
    public RpoObjectType getType() {
    	return RpoObjectType.FUNCTION;
    }
    
    /**
     * Stays null until setProgram is called; RpoSource.addFunction(String, String) sets it to that
     * source.
     */
    public RpoSource getProgram() {
		return program;
	}
    
	public void setProgram(RpoSource program) {
		this.program = program;
	}
	
	public String getLineNumber() {
		return lineNumber;
	}
	
	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}
}
