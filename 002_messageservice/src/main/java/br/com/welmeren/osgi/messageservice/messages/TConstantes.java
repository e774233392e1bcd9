/*
 * Holds the protocol constants of the message service: two signature strings, the connection-type
 * bytes, the int MS_ message codes, the short OP_ codes that each dba operation class passes to
 * MsMsgDba, and the debugger action and environment characters. The class is final and has a
 * private constructor, so it is only used through its static fields. For example, OpClearLog
 * passes TConstantes.OP_CLEARLOG to its MsMsgDba. The dba replies test their status against a
 * literal 0 rather than TC_NO_ERROR, though the two values agree.
 */
package br.com.welmeren.osgi.messageservice.messages;

import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDbgAct;

public final class TConstantes {
	/**
	 * Empty and private so the holder cannot be instantiated; everything is reached statically.
	 */
	private TConstantes() {

	}

	public static final String APP_SIGNATURE = "--ADVANCEDPR-B";

	/**
	 * Six characters: U+00AE, the letters TOP, another U+00AE and a trailing NUL. Byte length
	 * depends on the charset, since U+00AE is one byte in ISO-8859-1 but two in UTF-8.
	 */
	public static final String TOP_SIGNATURE = "\u00AETOP\u00AE\0";

	/**
	 * Stored as the ASCII code of a digit character. TOP_CONNCLIENT is 48 and TOP_CONNMONITOR is
	 * 49, so the byte casts lose nothing.
	 */
	public static final byte TOP_CONNCLIENT = (byte) '0';

	public static final byte TOP_CONNMONITOR = (byte) '1';
	
	public static final int	BUILD_USER					= 1;
	
	/**
	 * Bit 15 (0x8000); MS_BIT_END is bit 14 (0x4000). Many codes below lie at or above 32768 and
	 * so carry this bit, e.g. MS_QUIT 33133 = 32768 + 365.
	 */
	public static final int	MS_BIT_COMMIT				= 32768;
	
	public static final int	MS_BIT_END					= 16384;
	
	/**
	 * 16698 = 16384 + 314, so this code carries the MS_BIT_END bit but not MS_BIT_COMMIT.
	 */
	public static final int	MS_ACKL						= 16698;
	
	/**
	 * 49518 = 32768 + 16384 + 366, so both flag bits are set. MS_DBGDISCONNECT (49478 = 32768 +
	 * 16384 + 326) is the only other code here with both.
	 */
	public static final int	MS_RETURN					= 49518;
	
	public static final int	MS_QUIT						= 33133;
	
	public static final int	MS_DBGEXCEPTION				= 33098;
	
	public static final int	MS_ACTION					= 1;
	
	public static final int	MS_APPBRINGTOFRONT			= 33083;
	
	public static final int	MS_APPSTARTED				= 11;
	
	public static final int	MS_CHKSUM32					= 463;
	
	public static final int	MS_CREATEDIALOG				= 519;
	
	public static final int	MS_DBGGETENV4GL				= 33916;
	
	public static final int	MS_DBGMERDATA				= 513;
	
	public static final int	MS_DBGPATCHINFO				= 33915;
	
	public static final int	MS_DBGGETPATCHRES			= 41413;
	
	public static final int	MS_DBGPSWADM				= 81;
	
	public static final int	MS_DBGSAVERES				= 526;
	
	public static final int	MS_DBGVALIDPATCH			= 551;
	
	public static final int	MS_DBGVALIDPATCH2			= 41415;
	
	public static final int	MS_EXECINCLIENT				= 33109;
	
	public static final int	MS_EXECINSERVER				= 32860;
	
	public static final int	MS_EXECUTEACTION			= 32861;
	
	public static final int	MS_EXISTDIR					= 391;
	
	public static final int	MS_FILECLOSE				= 33111;
	
	public static final int	MS_FILECREATE				= 33113;
	
	public static final int	MS_FILEOPEN					= 33118;
	
	public static final int	MS_FILEREAD					= 33119;
	
	public static final int	MS_FILESEEK					= 33122;
	
	public static final int	MS_FILESEEK64				= 41473;
	
	public static final int	MS_FILEWRITE				= 33124;
	
	public static final int	MS_GETSETACENTO				= 123;
	
	public static final int	MS_KILLSESSION				= 33340;
	
	public static final int	MS_MESSAGEBOX				= 32924;
	
	/**
	 * The zero code, equal to an uninitialised int message field.
	 */
	public static final int	MS_NULLMSG					= 0;
	
	public static final int	MS_PULSESERVER				= 476;
	
	public static final int	MS_REMOTESTARTED			= 33342;
	
	public static final int	MS_SENDBITMAP				= 186;
	
	public static final int	MS_SENDBMPBUFFER			= 187;
	
	public static final int	MS_SETACTION				= 189;
	
	public static final int	MS_SETDATEFORMAT			= 210;
	
	public static final int	MS_SETEPOCH					= 213;
	
	public static final int	MS_SETLANGUAGE				= 374;
	
	public static final int	MS_SETPULSETIMEOUT			= 638;
	
	public static final int	MS_SETTHEME					= 533;
	
	public static final int	MS_UNZIPFILE				= 387;
	
	public static final int	MS_USERCLSID				= 991;
	
	public static final int	MS_ZIPFILE					= 389;
	
	public static final int	MS_4GLDBGGETINCLUDE			= 890;
	
	public static final int	MS_COMPILEX					= 33839;
	
	public static final int	MS_DBGAPPKILLUSER			= 33865;
	
	public static final int	MS_DBGAPPLYPATCH			= 33088;
	
	public static final int	MS_DBGAPPLYTEMPLATE			= 33282;
	
	public static final int	MS_DBGCLEANUP				= 33861;
	
	public static final int	MS_DBGCOMPILE				= 33091;
	
	public static final int	MS_DBGCOMPILEX4GL			= 33875;
	
	public static final int	MS_DBGCREATETEMPLATE		= 33283;
	
	public static final int	MS_DBGDEFRAGRPO				= 33300;
	
	public static final int	MS_DBGDELPRG				= 33093;
	
	public static final int	MS_DBGDISASSEMBLY			= 33881;
	
	public static final int	MS_DBGDISCONNECT			= 49478;
	
	public static final int	MS_DBGENDBUILD				= 33096;
	
	public static final int	MS_DBGEVAL					= 33097;
	
	public static final int	MS_DBGEVAL4GL				= 41451;
	
	public static final int	MS_DBGFILECOPY				= 33863;
	
	public static final int	MS_DBGGENPATCH				= 33099;
	
	public static final int	MS_DBGGETACTION				= 33100;
	
	public static final int	MS_DBGGETAPVERSION			= 33882;
	
	public static final int	MS_DBGGETBUILD				= 33873;
	
	public static final int	MS_DBGGETSERVERTYPE			= 41412;
	
	public static final int	MS_DBGGETCLASS				= 33871;
	
	public static final int	MS_DBGGETCOMPPARS			= 33101;
	
	public static final int	MS_DBGGETENV				= 33102;
	
	public static final int	MS_DBGGETFUNC				= 33870;
	
	public static final int	MS_DBGGETFUNCRPO			= 33872;
	
	public static final int	MS_DBGGETPATCHDIR			= 33215;
	
	public static final int	MS_DBGGETPDB				= 33883;
	
	public static final int	MS_DBGGETROOTPATHDIRLIST	= 33887;
	
	public static final int	MS_DBGGETSTATUS				= 33869;
	
	public static final int	MS_DBGGETSTRUCT				= 42767;
	
	public static final int	MS_DBGGETUSERS				= 33838;
	
	public static final int	MS_DBGGETWSDL				= 33304;
	
	public static final int	MS_DBGIDLE					= 32848;
	
	public static final int	MS_DBGINIREAD				= 33840;
	
	public static final int	MS_DBGINIWRITE				= 33841;
	
	public static final int	MS_DBGJAVATYPES				= 33842;
	
	public static final int	MS_DBGKILLUSER				= 33864;
	
	public static final int	MS_DBGMAP					= 33103;
	
	public static final int	MS_DBGMESSAGE				= 33866;
	
	public static final int	MS_DBGRCVPATCHCLIENT		= 33844;
	
	public static final int	MS_DBGRPOINFO				= 33196;
	
	public static final int	MS_DBGSETBREAK				= 33104;
	
	public static final int	MS_DBGSETINFO				= 33105;
	
	public static final int	MS_DBGSNDPATCHCLIENT		= 33860;
	
	public static final int	MS_DBGSTACK					= 33106;
	
	public static final int	MS_DBGSTARTBUILD			= 33107;
	
	public static final int	MS_DBGSTARTED				= 636;
	
	public static final int	MS_DBGSTOPSERVER			= 33867;
	
	public static final int	MS_DBGTMPDIR				= 33862;
	
	public static final int	MS_DBGVALIDCHECKSUM			= 33874;
	
	public static final int	MS_GETINCLUDE				= 33876;
	
	public static final int	MS_GETPPOFILE				= 33879;
	
	public static final int	MS_SENDINCLUDE				= 33837;
	
	/**
	 * The 414xx codes and MS_DBGGETSTRUCT have bit 15 set but not bit 14, e.g. 41414 = 32768 +
	 * 8646, like the 33xxx codes.
	 */
	public static final int	MS_DBGZS					= 41414;
	
	public static final int	MS_DBGUZS					= 41416;
	
	public static final int	MS_DBGMKDIR					= 41417;
	
	public static final int	MS_DBGPATCHKINTEGRITY		= 33298;
	
	public static final int	MS_DBGRPOCHKINTEGRITY		= 33299;
	
	/**
	 * 8740 and 8746 are below 16384, so neither flag bit is set.
	 */
	public static final int	MS_DBGPSWADM_SEC			= 8740;
	
	public static final int	MS_GETRSAPUBKEY				= 8746;
	
	/**
	 * Success status. The dba replies compare with the literal 0 instead, so editing this constant
	 * alone does not change how they branch.
	 */
	public static final short TC_NO_ERROR                     = 0;
	
	/**
	 * OP_BUILD is sent by both OpGetBuild and OpPulseServer. All OP codes lie between 64 and 254,
	 * so each fits a short.
	 */
	public static final short OP_BUILD                        = 240;
	
	public static final short OP_CLEARLOG                     = 72;
	
	public static final short OP_DISCONNECT                   = 254;
	
	public static final short OP_GETDIAGFILE                  = 129;
	
	public static final short OP_GETDIAGLOG                   = 128;
	
	public static final short OP_GETMISCINFO                  = 130;
	
	public static final short OP_GETTRACE                     = 69;
	
	public static final short OP_INFO                         = 64;
	
	public static final short OP_IS_CONNECTION_ENABLED        = 83;
	
	public static final short OP_KILLUSER                     = 70;
	
	/**
	 * The (short) casts here and on OP_LICENSETYPE and OP_SETLICENSE leave the values unchanged,
	 * as the literals already fit a short.
	 */
	public static final short OP_LICENSEINFO                  = (short) 75;
	
	public static final short OP_LICENSETYPE                  = (short) 80;
	
	public static final short OP_LOCKINFO                     = 81;
	
	public static final short OP_READBUFFERINI                = 131;
	
	public static final short OP_READINIINT                   = 78;
	
	public static final short OP_READINISTR                   = 73;
	
	public static final short OP_READLOG                      = 71;
	
	public static final short OP_SET_CONNECTION_ENABLED       = 82;
	
	public static final short OP_SETLICENSE                   = (short) 76;
	
	public static final short OP_STARTTRACE                   = 66;
	
	public static final short OP_STOPTRACE                    = 67;
	
	public static final short OP_TRACECOUNT                   = 68;
	
	public static final short OP_WRITEBUFFERINI               = 132;
	
	public static final short OP_WRITEINIINT                  = 79;
	
	public static final short OP_WRITEINISTR                  = 74;

	/**
	 * Shared instances built once at class initialisation, each wrapping one digit: NONE '0', STOP
	 * '1', STEPINTO '2', STEPOVER '3', RUN '4', STEPOUT '6'. No action uses '5'.
	 */
	public static final MsDbgAct DBGACT_NONE     = new MsDbgAct('0');
	
	public static final MsDbgAct DBGACT_RUN      = new MsDbgAct('4');
	
	public static final MsDbgAct DBGACT_STEPINTO = new MsDbgAct('2');
	
	public static final MsDbgAct DBGACT_STEPOUT  = new MsDbgAct('6');
	
	public static final MsDbgAct DBGACT_STEPOVER = new MsDbgAct('3');
	
	public static final MsDbgAct DBGACT_STOP     = new MsDbgAct('1');
	
	/**
	 * FILE is '7' and IDX '8', while OBJECT uses the letter 'O', not the digit zero. The fields
	 * are not declared in character order.
	 */
	public static final MsChar DBGENV_FILE    = new MsChar('7');
	
	public static final MsChar  DBGENV_OBJECT  = new MsChar('O');
	
	public static final MsChar  DBGENV_PUBLIC  = new MsChar('1');
	
	public static final MsChar  DBGENV_PRIVATE = new MsChar('2');
	
	public static final MsChar  DBGENV_LOCAL   = new MsChar('3');
	
	public static final MsChar  DBGENV_WATCH   = new MsChar('4');
	
	public static final MsChar  DBGENV_STATIC  = new MsChar('5');
	
	public static final MsChar  DBGENV_DB      = new MsChar('6');
	
	public static final MsChar  DBGENV_IDX     = new MsChar('8');
}
