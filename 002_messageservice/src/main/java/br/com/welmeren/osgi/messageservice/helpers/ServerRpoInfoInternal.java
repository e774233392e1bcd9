/*
 * Describes an RPO on a server: its version, generation date and environment strings, plus the
 * patches applied to it. The patches are kept as ServerPathRpoInfoInternal entries in insertion
 * order.
 */
package br.com.welmeren.osgi.messageservice.helpers;

import java.util.ArrayList;
import java.util.List;

public final class ServerRpoInfoInternal {
	
	private String rpoVersion;
	private String dateGeneration;
	private List<ServerPathRpoInfoInternal> rpoPatchs;
	private String environment;

	public ServerRpoInfoInternal() {
		super();
		rpoPatchs = new ArrayList<ServerPathRpoInfoInternal>();
	}

	/**
	 * The environment stays null here and is set through setEnvironment.
	 */
	public ServerRpoInfoInternal(String rpoVersion, String dateGeneration) {
		super();
		this.rpoVersion = rpoVersion;
		this.dateGeneration = dateGeneration;
		rpoPatchs = new ArrayList<ServerPathRpoInfoInternal>();
	}

	/**
	 * Appends with no check for duplicates.
	 */
	public void addRpoPatchs(ServerPathRpoInfoInternal patch) {
		rpoPatchs.add(patch);
	}
	
	public String getEnvironment() {
		return environment;
	}
	
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	/**
	 * Returns the live list, so callers also see patches added later.
	 */
	public List<ServerPathRpoInfoInternal> getRpoPatchs() {
		return rpoPatchs;
	}

	public String getRpoVersion() {
		return rpoVersion;
	}

	public void setRpoVersion(String rpoVersion) {
		this.rpoVersion = rpoVersion;
	}

	public String getDateGeneration() {
		return dateGeneration;
	}

	public void setDateGeneration(String dateGeneration) {
		this.dateGeneration = dateGeneration;
	}
	
	
}
