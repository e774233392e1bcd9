package br.com.welmeren.osgi.messageservice.monitor;

/**
 * The Class MNTConstantes.
 */
public final class MNTConstantes {
	/** The Constant MS_MNTAPPKILLUSER. */
	public static final int	MS_MNTAPPKILLUSER		= 0x0001;
	
	/** The Constant MS_MNTCALLPROC. */
	public static final int	MS_MNTCALLPROC			= 0x0002;
	
	/** The Constant MS_MNTGETSCREEN. */
	public static final int	MS_MNTGETSCREEN			= 0x0003;
	
	/** The Constant MS_MNTGETSTATUS. */
	public static final int	MS_MNTGETSTATUS			= 0x0004;
	
	/** The Constant MS_MNTKILLUSER. */
	public static final int	MS_MNTKILLUSER			= 0x0005;
	
	/** The Constant MS_MNTMESSAGE. */
	public static final int	MS_MNTMESSAGE			= 0x0006;
	
	/** The Constant MS_MNTPSWADM. */
	public static final int	MS_MNTPSWADM			= 0x0007;
	
	/** The Constant MS_MNTSETSTATUS. */
	public static final int	MS_MNTSETSTATUS			= 0x0008;
	
	/** The Constant MS_MNTSTARTJOB. */
	public static final int	MS_MNTSTARTJOB			= 0x0009;
	
	/** The Constant MS_MNTUSERINFO. */
	public static final int	MS_MNTUSERINFO			= 0x000A;
	
	/** The Constant MS_MNTUSERSCNT. */
	public static final int	MS_MNTUSERSCNT			= 0x000C;
	
	/** The Constant MS_MNTUSERSTACK. */
	public static final int	MS_MNTUSERSTACK			= 0x000D;
	
	/** The Constant MS_MNTEVAL. */
	public static final int	MS_MNTEVAL				= 0x000E;

	/** The Constant MS_MNTCALLPROCEX. */
	public static final int MS_MNTCALLPROCEX		= 0x000F;

	/**
	 * Codes 0x0010 to 0x0017 continue the run after MS_MNTCALLPROCEX. Every code in this class
	 * must stay distinct. 0x000B is not assigned, and MS_MNTUSERS sits apart at 0x004F.
	 */
	public static final int MS_MNTGETTIMEOUT		= 0x0010;

	public static final int MS_MNTAPPKILLALL		= 0x0011;

	public static final int MS_MNTKILLALL			= 0x0012;

	public static final int MS_MNTMESSAGEALL		= 0x0013;

	public static final int MS_MNTWORKAREA			= 0x0014;

	public static final int MS_MNTPULSE				= 0x0015;

	/** The Constant MS_MNTGETCALLPROCRET. */
	public static final int MS_MNTGETCALLPROCRET    = 0x0016;

	public static final int MS_MNTSTOPSERVER		= 0x0017;

	/** The ms mntusers'. */
	public static final int	MS_MNTUSERS		= 0x004F;

	
	/**
	 * Instantiates a new mNT constantes.
	 */
	private MNTConstantes() { }
}
