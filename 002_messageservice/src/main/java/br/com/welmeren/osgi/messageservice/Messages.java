/*
 * Exposes localized text as public static strings that Eclipse NLS fills in once, when the class
 * first loads, from the bundle named below.
 */
package br.com.welmeren.osgi.messageservice;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.osgi.messageservice.messages"; //$NON-NLS-1$
	/**
	 * Each field name serves as the key looked up in that bundle, so renaming a field needs the
	 * same change to its key in the properties file.
	 */
	public static String MsDbgGetFuncRpo_0;
	public static String MsDbgGetFuncRpo_1;
	public static String MsMntCallProcEx_2;
	public static String MsMntCallProcEx_4;
	public static String TAppMsgCliManager_0;
	public static String TAppMsgCliManager_7;
	public static String TAppMsgCliManager_8;
	public static String TAppMsgCliManager_9;
	public static String TDbaMsgCliManager_0;
	public static String TDbaMsgCliManager_1;
	public static String TDbaMsgCliManager_2;
	public static String TDbaMsgCliManager_3;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
