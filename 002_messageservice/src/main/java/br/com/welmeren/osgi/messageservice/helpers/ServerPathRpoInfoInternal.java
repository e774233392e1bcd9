/*
 * Holds the data of one patch applied to an RPO: generation and application dates and builds as
 * strings, a patch type number, a skip-old flag, and a map from program names to dates. Values
 * come from the four-value constructor or the setters. ServerRpoInfoInternal collects these
 * objects in its patch list.
 */
package br.com.welmeren.osgi.messageservice.helpers;

import java.util.HashMap;
import java.util.Map;

public final class ServerPathRpoInfoInternal {
	
	private String dateFileGeneration;
	private String buildFileGeneration;
	private String dateFileApplication;
	private String buildFileApplication;
	private Map<String,String> programsApp;
	/**
	 * Boxed, so it stays null until setSkipOld is called, and getSkipOld can then return null.
	 */
	private Boolean skipOld;
	
	/**
	 * Stays 0 until setTypePatch is called.
	 */
	private int typePatch;

	public ServerPathRpoInfoInternal() {
		super();
		programsApp = new HashMap<String,String>();
	}

	/**
	 * The skip-old flag and patch type are left at their defaults, and the program map starts
	 * empty.
	 */
	public ServerPathRpoInfoInternal(String dateFileGeneration,
			String buildFileGeneration, String dateFileApplication,
			String buildFileApplication) {
		super();
		this.dateFileGeneration = dateFileGeneration;
		this.buildFileGeneration = buildFileGeneration;
		this.dateFileApplication = dateFileApplication;
		this.buildFileApplication = buildFileApplication;
		programsApp = new HashMap<String,String>();
	}
	
	/**
	 * Keyed by program name, so adding a name that is already present replaces its earlier date.
	 */
	public void addProgramApp(String name, String date) {
		programsApp.put(name, date);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String,String> getProgramsApp() {
		return programsApp;
	}
	
	public String getDateFileGeneration() {
		return dateFileGeneration;
	}

	public void setDateFileGeneration(String dateFileGeneration) {
		this.dateFileGeneration = dateFileGeneration;
	}

	public String getBuildFileGeneration() {
		return buildFileGeneration;
	}

	public void setBuildFileGeneration(String buildFileGeneration) {
		this.buildFileGeneration = buildFileGeneration;
	}

	public String getDateFileApplication() {
		return dateFileApplication;
	}

	public void setDateFileApplication(String dateFileApplication) {
		this.dateFileApplication = dateFileApplication;
	}

	public String getBuildFileApplication() {
		return buildFileApplication;
	}

	public void setBuildFileApplication(String buildFileApplication) {
		this.buildFileApplication = buildFileApplication;
	}

	public Boolean getSkipOld() {
		return skipOld;
	}

	public void setSkipOld(Boolean skipOld) {
		this.skipOld = skipOld;
	}

	public int getTypePatch() {
		return typePatch;
	}

	public void setTypePatch(int typePatch) {
		this.typePatch = typePatch;
	}
}
