/*
 * Models a source program in the RPO as a PROGRAM-type element that keeps an ordered list of its
 * functions; the name-and-line overload of addFunction builds each RpoFunction and links it back
 * to this source.
 */
package br.com.welmeren.osgi.messageservice.entity;

import java.util.ArrayList;
import java.util.List;

/** Representa os Fontes, que são programas tipo .prw */
public class RpoSource extends RpoObject implements IRpoElement {
    /** Lista de Funções do Fonte. */
    private List<RpoFunction> functionList = new ArrayList<>();
    
    public RpoSource() {
	}
    
    /**
     * Creates the function with its line number and name, and sets this source as its program
     * before appending.
     */
    public void addFunction(String functionName, String lineNumber) {
		RpoFunction function = new RpoFunction();
		function.setLineNumber(lineNumber);
		function.setName(functionName);
		function.setProgram(this);

		this.functionList.add(function);
    }
    
    /**
     * Appends the given function as is; its program link stays as the caller set it.
     */
    public void addFunction(RpoFunction function) {

		this.functionList.add(function);
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<RpoFunction> getFunctionList() {
		return functionList;
	}
    
    @Override
    public RpoObjectType getType() {
    	return RpoObjectType.PROGRAM;
    }
}
