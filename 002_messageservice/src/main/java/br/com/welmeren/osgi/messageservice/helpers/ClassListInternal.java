/*
 * Keeps ClassInternal entries in insertion order and exposes their names and parent names as lists
 * or arrays. Each position matches the order in which the classes were added.
 */
package br.com.welmeren.osgi.messageservice.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Lista de Classes.
 *
 */
public final class ClassListInternal {
	
	private ArrayList<ClassInternal> classList = null;

	/** Cria uma lista de classes vazia */
	public ClassListInternal() {
		super();
		classList = new ArrayList<ClassInternal>();
	}

	public void addClass(ClassInternal val){
		classList.add(val);
	}

	public ArrayList<String> getNameClassList(){
		ArrayList<String> retNames = new ArrayList<String>();
		for (int i = 0; i < classList.size(); i++){
			retNames.add(classList.get(i).getName());
		}
		return retNames;
	}

	public String[] getNameClassString(){
		String [] l = new String[classList.size()];
		for (int i = 0; i < classList.size(); i++){
			l[i] = classList.get(i).getName();
		}
		return l;
	}

	/**
	 * Index i here and in getNameClassString refers to the same class, so the two arrays can be
	 * read side by side.
	 */
	public String[] getParentClassString(){
		String [] l = new String[classList.size()];
		for (int i = 0; i < classList.size(); i++){
			l[i] = classList.get(i).getParent();
		}
		return l;
	}

	public int sizeClasse(){
		return classList.size();
	}

	/**
	 * Returns the backing list itself, so changes made through it show in every other accessor.
	 */
	public List<ClassInternal> getListaClass(){
		return classList;
	}


}
