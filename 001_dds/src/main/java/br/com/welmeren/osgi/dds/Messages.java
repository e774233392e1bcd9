/*
 * Eclipse NLS fills these public static String fields with localized texts, on first class load,
 * from the properties bundle named below, matching each key to the field of the same name.
 */
package br.com.welmeren.osgi.dds;

import org.eclipse.osgi.util.NLS;

/**
 * Arquivo de mensagens de acordo com o padrão do Eclipse.
 */
public class Messages extends NLS {

	/**
	 * Base name that NLS resolves to the properties file; renaming either one leaves the fields
	 * without their texts.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.osgi.dds.messages"; //$NON-NLS-1$

	/**
	 * Each field name must equal a bundle key; NLS assigns the fields by reflection, so they stay
	 * non-final.
	 */
	public static String Column_0;
	public static String Company_0;
	public static String DDSComunicationServer_10;
	public static String DDSComunicationServer_11;
	public static String DDSComunicationServer_12;
	public static String DDSComunicationServer_17;
	public static String DDSComunicationServer_19;
	public static String DDSComunicationServer_20;
	public static String DDSComunicationServer_5;
	public static String DDSComunicationServer_6;
	/**
	 * DDSComunicationServer_7 and _8 are passed to String.format with the expected version and the
	 * server's version, so each needs two placeholders.
	 */
	public static String DDSComunicationServer_7;
	public static String DDSComunicationServer_8;
	public static String IColumn_1;
	public static String IColumn_3;
	public static String IColumn_5;
	public static String IColumn_7;
	public static String IColumn_9;
	public static String Subsidiary_0;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Construtor padrão.
	 */
	private Messages() {
		// Suprime construtor padrão.
	}

}
