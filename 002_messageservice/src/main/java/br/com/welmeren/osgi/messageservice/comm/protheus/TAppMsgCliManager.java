package br.com.welmeren.osgi.messageservice.comm.protheus;

import br.com.welmeren.osgi.messageservice.Messages;
import br.com.welmeren.osgi.messageservice.comm.MerDataType;
import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.comm.TMsgCliManager;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.helpers.ClassListInternal;
import br.com.welmeren.osgi.messageservice.helpers.IExecutionMessageListener;
import br.com.welmeren.osgi.messageservice.helpers.ServerRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsAppStarted;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgAppKillUser;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgApplyPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgApplyTemplate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgChkIntegrity;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCleanUp;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompile;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompilex4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCreateTemplate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDefragRpo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDelPrg;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDisassembly;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDisconnect;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEndBuild;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgFileCopy;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGenPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetApVersion;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetBuild;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetClass;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetCompPars;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetEnv;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetFunc;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetFuncRpo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetPatchDir;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetRootPathDirList;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetServerType;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetStack;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetStatus;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetStruct;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetUsers;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetWsdl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIniRead;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIniWrite;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIsCompiled;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgKillUser;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgMapFunction;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgMapObject;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgMerData;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgMessage;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgMkdir;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchChkIntegrity;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchRes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPswAdm;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgRpoInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSaveRes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSetBreakPoint;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSndPatchClient;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgStartBuild;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgStarted;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgStopServer;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgTmpDir;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgValidPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgValidPatch2;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbguzs;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgzs;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntCallProcEx;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntGetStatus;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntPswAdm;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntPulseServer;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntSetStatus;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsNull;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsPulseServer;
import br.com.welmeren.osgi.messageservice.messages.protheus.ReceiveMessageFactory;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Manager principal para o conexão por Sockets com serviço Appserver Protheus.
 * 
 */
public final class TAppMsgCliManager extends TMsgCliManager {
	/**
	 * Written as a 2-byte char in every outgoing frame header and compared with the char in every
	 * incoming header. A mismatch aborts the read with an IOException.
	 */
	private static final char SIGNATURE = 0xAB21;
	/**
	 * 6 is the 4-byte length int plus the 2-byte signature char. The sender adds it to the body
	 * size and the receiver subtracts it from the declared length.
	 */
	private static final int INTERNAL_MESSAGE_OFFSET = 6;

	private final IExecutionMessageListener execMessageListener;

	/**
	 * A single permit, so writing a frame and reading a frame never overlap, even between the
	 * synchronized and unsynchronized send paths.
	 */
	private final Semaphore semaphore = new Semaphore(1);

	/**
	 * The thread whose startDebugger loop reads the session's frames, or null. Another thread's
	 * request waits while it is set; it is null while the session waits at a pause.
	 */
	private Thread debuggerThread;

	/**
	 * The last measured duration of an ini read or map call. It is null until one has run.
	 */
	private String serverLoadTime;
	private int programCount;

	/**
	 * No socket is opened here; connect must run before any message is sent. A null listener makes
	 * every received message count as not executed.
	 */
	public TAppMsgCliManager(URI address, IExecutionMessageListener execMessageListener) {
		this.address = address;
		this.execMessageListener = execMessageListener;
	}

	@Override
	public synchronized ServerOsInfo connect(int connType, String lpszConnector) throws IOException {
		ServerOsInfo ret = new ServerOsInfo();
		// The reply offsets used below are: app name at 0 to 13, OS type at 16, environment at 18
		// for up to 255 bytes, computer at 273 for up to 10, and user at 283 for up to 255. The
		// last byte scanned is index 537, inside the 539 bytes read.
		byte[] lpok = new byte[540];

		String lpszAppName; // 20
		String lpszEnvName; // 20
		String lpszComputer; // 32
		String lpszUsuario;// 32

		short nOSType;

		StringBuilder sComputer = new StringBuilder(33);
		try {
			// populando informações do computador
			InetAddress inet = InetAddress.getLocalHost();
			sComputer.append(inet.getHostName());
		} catch (UnknownHostException e) {
			sComputer.append(Messages.TAppMsgCliManager_0);
		}
		// setLength pads a shorter name with zero chars and cuts a longer one. For example,
		// "host1" becomes 5 chars plus 27 zeros, so the field is always 32 chars before its
		// terminator.
		sComputer.setLength(32);

		StringBuilder sUsr = new StringBuilder(33);
		// A missing user.name property is appended as the text "null".
		sUsr.append(System.getProperty("user.name")); //$NON-NLS-1$
		sUsr.setLength(32);
		
		// Open TCP/IP Socket
		sock = new Socket(Proxy.NO_PROXY);

		InetSocketAddress socketAddress = new InetSocketAddress(address.getHost(), address.getPort());
		sock.connect(socketAddress);
		// A zero linger makes close reset the connection at once instead of waiting to send
		// pending data. That is why every send flushes explicitly.
		sock.setSoLinger(true, 0);
		sock.setKeepAlive(true);
		// No Nagle delay, so the small request frames leave immediately.
		sock.setTcpNoDelay(true);

		bufferOut = new DataOutputStream(sock.getOutputStream());
		bufferIn = new DataInputStream(sock.getInputStream());

		// Send handshake to server
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream buffer = new DataOutputStream(stream);

		// Field order is: marker, zero, one connType byte, the user name twice, the 32-char
		// computer name, the connector, each followed by a zero, then the trailing bytes 0, 0, 3,
		// 1.
		buffer.writeBytes(TConstantes.APP_SIGNATURE);
		buffer.write(0);
		// Only the low 8 bits of connType are sent.
		buffer.write(connType);
		buffer.writeBytes(sUsr.toString()); //lpUsuario
		buffer.write(0);
		buffer.writeBytes(sUsr.toString()); //lpSenha
		buffer.write(0);
		buffer.writeBytes(sComputer.toString()); //computer name
		buffer.write(0);
		// writeBytes keeps only the low byte of each char. A null connector throws before the
		// exchange starts.
		buffer.writeBytes(lpszConnector);
		buffer.write(0);
		buffer.write(0);
		buffer.write(0);
		buffer.write(3);
		buffer.write(1);

		try {
			stream.writeTo(bufferOut);

			bufferOut.flush();

			// Read OK, all 539 bytes even when the reply arrives in several pieces
			bufferIn.readFully(lpok, 0, 539);

			// The byte is signed, so values above 127 become negative in the OS type string.
			nOSType = lpok[16];

			// TODO Usar estas informações para alimentar a preferencia de conexão
			lpszAppName = new String(lpok, 0, 14);
			lpszEnvName = new String(lpok, 18, calcStringLen(lpok, 18, 255));
			lpszComputer = new String(lpok, 273, calcStringLen(lpok, 273, 10));
			// ignorando secundaria
			lpszUsuario = new String(lpok, 283, calcStringLen(lpok, 283, 255)).trim();
			
			// Stored as decimal text; for example, byte 2 gives "2".
			ret.setOsType(String.valueOf(nOSType));
			
			// Every message built afterwards carries handle value 1. A non-null connId is also
			// what checkConnectionState requires.
			connId = new MsHandleC();
			connId.setValue(1);
		} catch (Exception e) {
			sock.close();
			sock = null;

			throw e;
		}

		return ret;
	}

	/**
	 * Verifica se o socket foi instanciado e esta conectado.
	 * 
	 * @return verdadeiro se está conectado com o server.
	 */
	@Override
	public boolean isConnected() {
		// Socket.isConnected only reports that a connect once succeeded; it does not notice a drop
		// by the server. isConnected(int) sends a pulse for that.
		synchronized (this) {
			boolean result = false;
			if (sock != null && sock.isConnected()) {
				result = true;
			}
			return result;
		}
	}

	/**
	 * Verifica se o socket foi instanciado e esta conectado. Diferente do método isConnected, aqui
	 * é feito um pulse no server para garantir que a conexão esta ativa.
	 * 
	 * @return verdadeiro se está conectado com o server.
	 */
	@Override
	public boolean isConnected(int connType) {
		boolean result = false;

		if (sock != null && sock.isConnected()) {
			result = pulseServer(connType);
		}

		return result;
	}

	/**
	 * Fecha o stream de entrada da conexão, se existir.
	 */
	@Override
	public void forceCloseBufferInputStream() throws IOException {
		if (bufferIn != null) {
			bufferIn.close();
		}
	}

	/**
	 * COnfirma se a conexão não foi droppada pelo server.
	 * 
	 * @return se confirmou que o server está ligado.
	 */
	private boolean pulseServer(int connType) {
		boolean bStatus = true;
		try {
			// Connection type 5 sends nothing and always reports true.
			if (connType != 5) {
				sendMessage(new MsPulseServer(connId));
			}
		} catch (Exception e) {
			bStatus = false;
		}
		return bStatus;
	}

	/**
	 * COnfirma se a conexão do monitor não foi droppada pelo server.
	 * 
	 * @return se confirmou que o server está ligado.
	 */
	@Override
	public boolean isMonitorConnected() {
		synchronized (this) {
			if (sock != null && sock.isConnected()) {
				return monitorPulseServer();
			}
			return false;
		}
	}

	/**
	 * COnfirma se a conexão do monitor não foi droppada pelo server.
	 * 
	 * @return se confirmou que o server está ligado.
	 */
	public boolean monitorPulseServer() {
		boolean bStatus = true;
		try {
			sendMessage(new MsMntPulseServer(connId));
		} catch (Exception e) {
			bStatus = false;
		}
		return bStatus;

	}

	@Override
	public synchronized void close() throws Exception {
		try {
			// The null message goes out as a reply. Cleanup runs even if it fails, and the failure
			// still propagates afterwards.
			if (isConnected()) {
				MsNull nullMsg = new MsNull(connId);
				respondMessage(nullMsg);
			}
		} finally {
			connectionCleanUp();
		}
	}

	/**
	 * Input, output and socket are closed in that order and each is nulled, so a second call does
	 * nothing. memInstream is dropped so no later read sees an old frame.
	 */
	private void connectionCleanUp() throws IOException {
		if (bufferIn != null) {
			bufferIn.close();
			bufferIn = null;
		}

		if (bufferOut != null) {
			bufferOut.close();
			bufferOut = null;
		}

		memInstream = null;

		if (sock != null) {
			sock.close();
			sock = null;
		}
	}

	/**
	 * Stop server message
	 */
	public void stopServer() throws Exception {
		try {
			if (isConnected()) {
				MsDbgStopServer dbgStopServerMsg = new MsDbgStopServer(connId);
				sendMessage(dbgStopServerMsg);
				// The socket is kept open for 2 seconds after the stop request. Cleanup runs
				// whether or not the send succeeded.
				Thread.sleep(2000);
			}
		} finally {
			connectionCleanUp();
		}
	}

	/**
	 * Run debug command startbuild
	 */
	public MsDbgStartBuild startBuild(int buildType, int defragRPO, String environment) throws Exception {
		MsDbgStartBuild dbgStartBuildMsg = new MsDbgStartBuild(connId);
		dbgStartBuildMsg.setBuildType(new MsInt(buildType));
		dbgStartBuildMsg.setDefragRpo(new MsInt(defragRPO));
		dbgStartBuildMsg.setEnvironment(environment);
		// The build date is the client clock at the moment of the call.
		dbgStartBuildMsg.setDtBuild(new MsDatetime(new Date().getTime()));

		sendMessage(dbgStartBuildMsg);

		return dbgStartBuildMsg;
	}

	/**
	 * Run debug command endbuild
	 */
	public void endBuild(boolean abort) throws Exception {
		MsDbgEndBuild dbgEndBuildMsg = new MsDbgEndBuild(connId);
		dbgEndBuildMsg.setAbort(abort);

		sendMessage(dbgEndBuildMsg);
	}

	/**
	 * Run debug command endbuild
	 */
	public void endBuild() throws Exception {
		MsDbgEndBuild dbgEndBuildMsg = new MsDbgEndBuild(connId);
		dbgEndBuildMsg.setAbort(false);

		sendMessage(dbgEndBuildMsg);
	}

	/**
	 * Run debug command compile
	 */
	public MsDbgCompile compile(String fileName, MsDatetime fDatetime, TBinaryBuffer fBuffer, MsUint checkSum)
			throws Exception {
		MsDbgCompile dbgCompileMsg = new MsDbgCompile(connId);

		dbgCompileMsg.setFileName(fileName);
		dbgCompileMsg.setFBuffer(fBuffer);
		dbgCompileMsg.setFDateTime(fDatetime);
		dbgCompileMsg.setCheckSum(checkSum);

		sendMessage(dbgCompileMsg);

		return dbgCompileMsg;
	}

	/**
	 * Run debug command compile
	 */
	public MsDbgCompilex4gl compile4gl(String fileName, MsDatetime fDateTime, TBinaryBuffer fBuffer, MsUint checkSum)
			throws Exception {
		MsDbgCompilex4gl dbgCompilex4glMsg = new MsDbgCompilex4gl(connId);
		dbgCompilex4glMsg.setFileName(fileName);
		dbgCompilex4glMsg.setFBuffer(fBuffer);
		dbgCompilex4glMsg.setFDateTime(fDateTime);
		dbgCompilex4glMsg.setCheckSum(checkSum);

		this.sendMessage(dbgCompilex4glMsg);

		return dbgCompilex4glMsg;
	}

	/**
	 * Return the server ini configuration file.
	 * 
	 * @return Appserver.ini file.
	 */
	public String getServerIni() throws Exception {
		MsDbgIniRead dbgIniReadMsg = new MsDbgIniRead(connId);

		Date begin = new Date();

		sendMessage(dbgIniReadMsg);

		Date end = new Date();
		// The elapsed milliseconds are formatted as a date in the default time zone. "mm" wraps at
		// one hour and "S" is not padded; for example, 61,005 ms gives "01:01:5" in a zone with a
		// whole-hour offset.
		long time = (end.getTime() - begin.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:S"); //$NON-NLS-1$
		Date loadTime = new Date(time);
		serverLoadTime = sdf.format(loadTime);

		// Failure returns an empty string, not an exception. The load time is still recorded.
		if (!dbgIniReadMsg.getSuccess().getValue()) {
			return ""; //$NON-NLS-1$
		}

		return dbgIniReadMsg.getServerIni();
	}

	public List<List<String>> getUsers() throws Exception {
		MsDbgGetUsers dbgGetUsersMsg = new MsDbgGetUsers(connId);

		sendMessage(dbgGetUsersMsg);

		return dbgGetUsersMsg.getUsers();
	}

	public List<List<String>> getUsers(int numberColumns) throws Exception {
		MsDbgGetUsers dbgGetUsersMsg = new MsDbgGetUsers(connId, numberColumns);

		sendMessage(dbgGetUsersMsg);

		return dbgGetUsersMsg.getUsers();
	}

	/**
	 * Run debug command getStack
	 */
	public List<List<String>> getStackTrace() throws Exception {
		MsDbgGetStack dbgGetStackMsg = new MsDbgGetStack(connId);
		sendMessage(dbgGetStackMsg);
		return dbgGetStackMsg.getStackTrace();
	}

	/**
	 * Run debug command getfunc
	 */
	public Map<String, String> getFunctions() throws Exception {
		MsDbgGetFunc dbgGetFuncMsg = new MsDbgGetFunc(connId);
		sendMessage(dbgGetFuncMsg);
		return dbgGetFuncMsg.getFunctions();
	}

	/**
	 * Run debug command disconnect
	 */
	public void debugDisconnect() throws Exception {
		MsDbgDisconnect dbgDisconnectMsg = new MsDbgDisconnect(connId);
		// Uses the unsynchronized path, so it can be sent while another thread is looping inside
		// startDebugger.
		sendMessageNotSyncronized(dbgDisconnectMsg);

	}

	/**
	 * Run debug command saveres
	 */
	public MsDbgSaveRes sendResource(String fileName, TBinaryBuffer fBuffer, MsDatetime fDatetime, int checkSum)
			throws Exception {
		MsDbgSaveRes dbgSaveResMsg = new MsDbgSaveRes(connId);
		dbgSaveResMsg.setFileName(fileName);
		dbgSaveResMsg.setFDateTime(fDatetime);
		dbgSaveResMsg.setCheckSum(new MsInt(checkSum));
		dbgSaveResMsg.setFBuffer(fBuffer);
		sendMessage(dbgSaveResMsg);
		return dbgSaveResMsg;
	}

	/**
	 * Try login Protheus using admin user
	 */
	public MsDbgPswAdm loginAdmin(String environment, String username, String password) throws Exception {
		MsDbgPswAdm dbgPswAdmMsg = new MsDbgPswAdm(connId);
		dbgPswAdmMsg.sEnvServer = environment;
		dbgPswAdmMsg.sUser = username;
		dbgPswAdmMsg.sPassword = password;
		sendMessage(dbgPswAdmMsg);

		return dbgPswAdmMsg;
	}

	/**
	 * Try a monitor login to Protheus using admin user
	 */
	public MsMntPswAdm loginMonitorAdmin(String environment, String username, String password, String monitorKey)
			throws Exception {
		MsMntPswAdm mntPswAdmMsg = null;

		// AppStarted is sent and answered before the login message. Both use the same environment.
		MsAppStarted appStartedMsg = new MsAppStarted(connId);
		appStartedMsg.setEnvironment(environment);
		appStartedMsg.setMonitorKey(monitorKey);

		sendMessage(appStartedMsg);

		mntPswAdmMsg = new MsMntPswAdm(connId);
		mntPswAdmMsg.setEnvironment(environment);
		mntPswAdmMsg.setUser(username);
		mntPswAdmMsg.setPassword(password);
		mntPswAdmMsg.setKey("logix"); //$NON-NLS-1$

		sendMessage(mntPswAdmMsg);

		return mntPswAdmMsg;
	}

	/**
	 * Try a monitor login to Protheus using admin user
	 */
	public MsMntPswAdm loginMonitorAdmin() throws Exception {
		// Environment, user and password are left unset on both messages.
		MsMntPswAdm mntPswAdmMsg = null;

		MsAppStarted appStartedMsg = new MsAppStarted(connId);

		sendMessage(appStartedMsg);

		mntPswAdmMsg = new MsMntPswAdm(connId);
		mntPswAdmMsg.setKey("logix"); //$NON-NLS-1$

		sendMessage(mntPswAdmMsg);

		return mntPswAdmMsg;
	}

	/**
	 * Run debug command getapver
	 */
	public char getApVersion() throws Exception {
		MsDbgGetApVersion dbgGetApVersionMsg = new MsDbgGetApVersion(connId);

		sendMessage(dbgGetApVersionMsg);

		return dbgGetApVersionMsg.apVersion;
	}

	/**
	 * Run debug command setBreakpoint
	 */
	public void synchronizeBreakPoint(String programName, int sourceLine, boolean toCreate) throws Exception {

		MsDbgSetBreakPoint dbgSetBreakPointMsg = new MsDbgSetBreakPoint(connId);

		dbgSetBreakPointMsg.programName = programName;
		dbgSetBreakPointMsg.sourceLine = new MsInt(sourceLine);
		// Breakpoints set this way never carry a condition expression.
		dbgSetBreakPointMsg.expression = ""; //$NON-NLS-1$
		dbgSetBreakPointMsg.toCreate = new MsBoolean(toCreate);

		sendMessage(dbgSetBreakPointMsg);
	}

	/**
	 * Run debug command KillUser
	 */
	public void killUser(String userName, String computerName, int threadID, String serverName) throws Exception {
		MsDbgAppKillUser dbgAppKillUserMsg = new MsDbgAppKillUser(connId);
		dbgAppKillUserMsg.computerName = computerName;
		dbgAppKillUserMsg.serverName = serverName;
		dbgAppKillUserMsg.userName = userName;
		dbgAppKillUserMsg.threadId = new MsHandleT(threadID);

		sendMessage(dbgAppKillUserMsg);
	}

	/**
	 * Run debug command validePach
	 */
	public MsDbgValidPatch validPatch(String environment, String patchFile) throws Exception {
		MsDbgValidPatch dbgValidPatchMsg = new MsDbgValidPatch(connId);
		dbgValidPatchMsg.environment = environment;
		dbgValidPatchMsg.patchFile = patchFile;

		sendMessage(dbgValidPatchMsg);

		return dbgValidPatchMsg;
	}

	/**
	 * Run debug command validePach2
	 */
	public MsDbgValidPatch2 validPatch2(String environment, String patchFile) throws Exception {
		MsDbgValidPatch2 msg = new MsDbgValidPatch2(connId);
		msg.environment = environment;
		msg.patchFile = patchFile;

		sendMessage(msg);

		return msg;
	}

	/**
	 * Run debug command build
	 */
	public String getBuild() throws Exception {
		MsDbgGetBuild dbgGetBuildMsg = new MsDbgGetBuild(connId);

		sendMessage(dbgGetBuildMsg);

		return dbgGetBuildMsg.retBuild;
	}

	/**
	 * Tipo de Servidor Run debug command build
	 */
	public String getServerType() {
		MsDbgGetServerType dbgGetServerType = new MsDbgGetServerType(connId);

		try {
			sendMessage(dbgGetServerType);
		} catch (Exception e) {
			// A failed send is only printed, and the field is returned as it stands on the
			// message.
			System.err.println("Não encontrou a mensagem DBGGetServerType"); //$NON-NLS-1$
		}
		return dbgGetServerType.retServerType;
	}

	/**
	 * Run debug command eval
	 */
	public MsDbgEval evalExpression(String evalExpression) throws Exception {
		MsDbgEval dbgEvalMsg = new MsDbgEval(connId);
		dbgEvalMsg.evalExpression = evalExpression;

		sendMessage(dbgEvalMsg);
		return dbgEvalMsg;
	}

	/**
	 * Run debug command eval4gl
	 */
	public MsDbgEval4gl eval4GLExpression(String evalExpression) throws Exception {
		MsDbgEval4gl dbgEval4gl = new MsDbgEval4gl(connId);
		dbgEval4gl.evalExpression = evalExpression;

		sendMessage(dbgEval4gl);
		return dbgEval4gl;
	}

	/**
	 * Run debug command getcompparms
	 */
	public String getCompileParameters() throws Exception {
		MsDbgGetCompPars dbgGetCompParsMsg = new MsDbgGetCompPars(connId);
		sendMessage(dbgGetCompParsMsg);

		boolean success = dbgGetCompParsMsg.success.getValue();
		String parameters = dbgGetCompParsMsg.parameters;

		if (!success) {
			// On failure the server text becomes the exception message.
			throw new Exception(parameters);
		}

		return parameters;
	}

	/**
	 * Run debug command getclass
	 */
	public ClassListInternal getClasses() throws Exception {
		MsDbgGetClass dbgGetClassMsg = new MsDbgGetClass(connId);

		sendMessage(dbgGetClassMsg);

		return dbgGetClassMsg.listClass;
	}

	/**
	 * Run debug command ispreCompiled
	 */
	public boolean isPreCompiled(String name, long checkSum) throws Exception {
		MsDbgIsCompiled dbgIsCompiledMsg = new MsDbgIsCompiled(connId);

		dbgIsCompiledMsg.checkSum = new MsUint();
		dbgIsCompiledMsg.checkSum.setValue(checkSum);
		dbgIsCompiledMsg.sourceName = name;

		sendMessage(dbgIsCompiledMsg);

		return dbgIsCompiledMsg.bRet.getValue();
	}

	/**
	 * Run debug command GetPatchDir
	 */
	public List<String> getDirectory(String environment, String folder, boolean lDir) throws Exception {
		MsDbgGetPatchDir dbgGetPatchDirMsg = new MsDbgGetPatchDir(connId);
		dbgGetPatchDirMsg.environment = environment;
		dbgGetPatchDirMsg.cDir = folder;
		dbgGetPatchDirMsg.lDir = new MsBoolean(lDir);

		sendMessage(dbgGetPatchDirMsg);

		return dbgGetPatchDirMsg.directory;
	}

	/**
	 * Run debug command killuser "immediate"
	 */
	public void killUserImmediate(String userName, String computerName, int threadID, String serverName)
			throws Exception {
		MsDbgKillUser dbgKillUserMsg = new MsDbgKillUser(connId);
		dbgKillUserMsg.computerName = computerName;
		dbgKillUserMsg.serverName = serverName;
		dbgKillUserMsg.userName = userName;
		dbgKillUserMsg.threadId = new MsHandleT(threadID);

		sendMessage(dbgKillUserMsg);
	}

	/**
	 * Run debug command FileCopy
	 */
	public boolean fileCopy(String environment, String fileSource, String fileTarget, boolean compact)
			throws Exception {
		MsDbgFileCopy dbgFileCopyMsg = new MsDbgFileCopy(connId);

		dbgFileCopyMsg.sourceFile = fileSource;
		dbgFileCopyMsg.targetFile = fileTarget;
		dbgFileCopyMsg.compact = new MsBoolean(compact);

		sendMessage(dbgFileCopyMsg);

		return dbgFileCopyMsg.bRet.getValue();
	}

	/**
	 * Run debug command GetRootPathDirList
	 */
	public List<String> getRootPathFiles(String environment, StringList exts, String folder, boolean lDir)
			throws Exception {
		MsDbgGetRootPathDirList dbgGetRootPathDirListMsg = new MsDbgGetRootPathDirList(connId);
		dbgGetRootPathDirListMsg.environment = environment;
		dbgGetRootPathDirListMsg.cDir = folder;
		dbgGetRootPathDirListMsg.lDir = new MsBoolean(lDir);
		dbgGetRootPathDirListMsg.fileExtensions = exts;

		sendMessage(dbgGetRootPathDirListMsg);
		return dbgGetRootPathDirListMsg.directory;
	}

	/**
	 * Run debug command getrpocontent
	 */
	public Map<String, RpoObject> loadRpoObjectMap(String environment, List<String> filterList, boolean ignoreResource)
			throws Exception {
		MsDbgMapObject programMap = getProgramMap(environment, filterList, true, ignoreResource);
		return programMap.getProgramMap();
	}

	/**
	 * Run debug command getrpocontent
	 */
	public List<RpoObject> getProgramMap(String environment, String nameFilter) throws Exception {
		List<String> filterList = null;
		if (nameFilter != null && !nameFilter.trim().isEmpty()) {
			filterList = new ArrayList<>();
			filterList.add(nameFilter);
		}

		MsDbgMapObject programMap = getProgramMap(environment, filterList, false, false);

		return programMap.getProgramList();
	}

	/**
	 * Run debug command getrpocontent
	 */
	public List<RpoObject> getProgramMap(String environment, List<String> filterList) throws Exception {
		MsDbgMapObject programMap = getProgramMap(environment, filterList, false, false);

		return programMap.getProgramList();
	}

	/**
	 * Run debug command getrpocontent
	 */
	public List<RpoObject> getProgramMap(String environment, List<String> filterList, boolean ignoreResource)
			throws Exception {
		MsDbgMapObject programMap = getProgramMap(environment, filterList, false, ignoreResource);
		return programMap.getProgramList();
	}

	/**
	 * Run debug command getrpocontent
	 */
	public List<RpoObject> getProgramMap(String environment) throws Exception {
		MsDbgMapObject programMap = getProgramMap(environment, null, false, false);
		return programMap.getProgramList();
	}

	/**
	 * Run debug command getrpocontent
	 */
	private MsDbgMapObject getProgramMap(String environment, List<String> filterList, boolean useNameMapInstead,
			boolean ignoreResource) throws Exception {
		MsDbgMapObject dbgMapObject = new MsDbgMapObject(connId);
		dbgMapObject.environment = environment;
		dbgMapObject.setNameFilter(filterList);
		dbgMapObject.setUseNameMapInstead(useNameMapInstead);
		dbgMapObject.setIgnoreResource(ignoreResource);

		Date begin = new Date();

		sendMessage(dbgMapObject);

		Date end = new Date();
		long time = (end.getTime() - begin.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:S"); //$NON-NLS-1$
		Date loadTime = new Date(time);
		serverLoadTime = sdf.format(loadTime);
		programCount = dbgMapObject.getProgramCount();

		return dbgMapObject;
	}

	/**
	 * Run debug command getrpocontent
	 */
	public List<RpoFunction> getFunctionList(String environment) throws Exception {
		MsDbgMapFunction dbgMapMsg = new MsDbgMapFunction(connId);
		dbgMapMsg.environment = environment;

		Date begin = new Date();

		sendMessage(dbgMapMsg);

		Date end = new Date();
		long time = (end.getTime() - begin.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:S"); //$NON-NLS-1$
		Date loadTime = new Date(time);
		serverLoadTime = sdf.format(loadTime);
		programCount = dbgMapMsg.getProgramCount();

		return dbgMapMsg.getFunctionList();
	}

	public String getServerLoadTime() {
		return serverLoadTime;
	}

	public int getProgramCount() {
		return programCount;
	}

	/**
	 * Run debug command getfuncrpo
	 */
	public List<String> getFunctionsRpo(String environment, String scope) throws Exception {
		MsDbgGetFuncRpo dbgGetFuncRpoMsg = new MsDbgGetFuncRpo(connId);

		dbgGetFuncRpoMsg.setScope(scope);
		dbgGetFuncRpoMsg.setEnvironment(environment);

		sendMessage(dbgGetFuncRpoMsg);

		return dbgGetFuncRpoMsg.getFunctionsRpo();
	}

	/**
	 * Run debug command defragrpo
	 */
	public MsDbgDefragRpo defragRpo(boolean canGenerateUpdate) throws Exception {
		MsDbgDefragRpo dbgDefragRpoMsg = new MsDbgDefragRpo(connId);
		dbgDefragRpoMsg.canGenerateUpdate = new MsBoolean(canGenerateUpdate);

		sendMessage(dbgDefragRpoMsg);
		return dbgDefragRpoMsg;
	}

	/**
	 * Run debug commands chkintegrity ok or nok
	 */
	public boolean checkRpoIntegrity(String env) throws Exception {
		MsDbgChkIntegrity chk = new MsDbgChkIntegrity(connId, env);
		sendMessage(chk);

		return chk.result.getValue();
	}

	/**
	 * Run debug command getenv for Table
	 */
	public List<List<String>> synchronizeTable(Integer stackLevel, String varName, MsMsg msg) throws Exception {
		MsDbgGetEnv dbgSyncTableMsg = new MsDbgGetEnv(connId, TConstantes.DBGENV_FILE, msg);
		dbgSyncTableMsg.stackLevel = new MsInt(stackLevel);
		List<String> list = new ArrayList<>();
		list.add(varName);
		dbgSyncTableMsg.list = list;

		sendMessage(dbgSyncTableMsg);

		return dbgSyncTableMsg.listVar;
	}

	/**
	 * Run debug command getwsdl
	 */
	public MsDbgGetWsdl getWsdl(String environment, String url) throws Exception {
		MsDbgGetWsdl dbgGetWsdlMsg = new MsDbgGetWsdl(connId);
		dbgGetWsdlMsg.environment = environment;
		dbgGetWsdlMsg.url = url;

		sendMessage(dbgGetWsdlMsg);

		return dbgGetWsdlMsg;
	}

	/**
	 * Run debug command getstruct
	 */
	public String[][] getStructs(String programName, String structName) throws Exception {
		MsDbgGetStruct dbgGetStructMsg = new MsDbgGetStruct(connId);
		dbgGetStructMsg.programName = programName;
		dbgGetStructMsg.structName = structName;

		sendMessage(dbgGetStructMsg);

		return dbgGetStructMsg.structItens;
	}

	/**
	 * Run debug command setstatus
	 */
	public void setConnectionStatus(boolean status) throws Exception {
		MsMntSetStatus mntSetStatusMsg = new MsMntSetStatus(connId);
		mntSetStatusMsg.status = new MsBoolean(status);

		sendMessage(mntSetStatusMsg);
	}

	/**
	 * Run debug command getstatus
	 */
	public boolean getConnectionStatus() throws Exception {
		MsDbgGetStatus dbgGetStatusMsg = new MsDbgGetStatus(connId);
		sendMessage(dbgGetStatusMsg);

		return dbgGetStatusMsg.status.getValue();
	}

	/**
	 * Run debug command mntgetstatus
	 */
	public boolean getMonitorConnectionStatus() throws Exception {
		MsMntGetStatus mntGetStatusMsg = new MsMntGetStatus(connId);
		sendMessage(mntGetStatusMsg);

		return mntGetStatusMsg.status.getValue();
	}

	/**
	 * Run debug command SendPatchToClient
	 */
	public void sendPatchToClient(String environment, int patchType, String serverPath, String localPath)
			throws Exception {
		MsDbgSndPatchClient dbgSndPatchClientMsg = new MsDbgSndPatchClient(connId);
		dbgSndPatchClientMsg.environment = environment;
		dbgSndPatchClientMsg.patchType = new MsInt(patchType);
		// The server path is lowercased; the local path is sent as given.
		dbgSndPatchClientMsg.sourcePath = serverPath.toLowerCase();
		dbgSndPatchClientMsg.targetPath = localPath;

		sendMessage(dbgSndPatchClientMsg);
	}

	/**
	 * Run debug command CleanUp
	 */
	public void cleanUp(String environment, int type) throws Exception {
		MsDbgCleanUp dbgCleanUpMsg = new MsDbgCleanUp(connId);
		dbgCleanUpMsg.environment = environment;
		dbgCleanUpMsg.cleanType = new MsInt(type);

		sendMessage(dbgCleanUpMsg);
	}

	/**
	 * Run debug command delprg
	 */
	public boolean deletePrograms(List<String> programs) throws Exception {
		MsDbgDelPrg dbgDelPrgMsg = new MsDbgDelPrg(connId);
		dbgDelPrgMsg.programs = programs;

		sendMessage(dbgDelPrgMsg);

		return dbgDelPrgMsg.ret.getValue();
	}

	/**
	 * Run debug command getenv OBJECT
	 */
	public List<List<String>> synchronizeObjects(int stackLevel, String updateVariableValue, MsMsg msg)
			throws Exception {
		MsDbgGetEnv dbgSyncObjectsMsg = new MsDbgGetEnv(connId, TConstantes.DBGENV_OBJECT, msg);
		dbgSyncObjectsMsg.stackLevel = new MsInt(stackLevel);
		List<String> list = new ArrayList<>();
		list.add(updateVariableValue);
		dbgSyncObjectsMsg.list = list;

		sendMessage(dbgSyncObjectsMsg);

		return dbgSyncObjectsMsg.listVar;
	}

	/**
	 * Run debug command started
	 */
	public TMemoryStream startDebugger(boolean multiThread, boolean showProfile) throws Exception {
		MsDbgStarted dbgStartedMsg = new MsDbgStarted(connId);

		// The multiThread argument fills the mainDebugger field.
		dbgStartedMsg.mainDebugger = new MsBoolean(multiThread);
		dbgStartedMsg.showProfile = new MsBoolean(showProfile);

		// While the receive loop for this message runs, another thread's request waits instead of
		// reading the session's frames or having its reply read here, except at a pause, when the
		// server waits for the answer. debugDisconnect, which reads no reply, can go out anytime.
		passDebuggerThread(null, Thread.currentThread());
		try {
			sendMessageNotSyncronized(dbgStartedMsg);
		} finally {
			passDebuggerThread(Thread.currentThread(), null);
		}

		return dbgStartedMsg.profileInfostream;
	}

	/**
	 * Run debug command genpatch
	 */
	public MsDbgGenPatch generatePatch(String env, String compPath, String outPatch, int patchType, String label,
			List<String> itens) throws Exception {
		MsDbgGenPatch dbgGenPatchMsg = new MsDbgGenPatch(connId);

		dbgGenPatchMsg.patchMaster = compPath;
		dbgGenPatchMsg.patch = outPatch;
		dbgGenPatchMsg.patchType = new MsInt(patchType);

		// label must not be null; an empty label is sent as "rpo_label".
		if (label.length() == 0) {
			dbgGenPatchMsg.label = "rpo_label"; //$NON-NLS-1$
		} else {
			dbgGenPatchMsg.label = label;
		}

		// A null list leaves the count and the items unset on the message.
		if (itens != null) {
			dbgGenPatchMsg.countPrograms = new MsInt(itens.size());
			dbgGenPatchMsg.itens = itens;
		}

		sendMessage(dbgGenPatchMsg);

		return dbgGenPatchMsg;
	}

	/**
	 * Run mnt command mntmessage
	 */
	public void sendMessageToUser(String userName, String computerName, MsHandleT threadID, String serverName,
			String message) throws Exception {
		MsDbgMessage mntMessageMsg = new MsDbgMessage(connId);
		mntMessageMsg.computerName = computerName;
		mntMessageMsg.serverName = serverName;
		mntMessageMsg.userName = userName;
		mntMessageMsg.threadId = threadID;
		mntMessageMsg.message = message;

		sendMessage(mntMessageMsg);
	}

	/**
	 * Run debug command applypatch
	 */
	public MsDbgApplyPatch applyPatch(String environment, String serverPatch, boolean forced) throws Exception {
		MsDbgApplyPatch dbgApplyPatchMsg = new MsDbgApplyPatch(connId);

		dbgApplyPatchMsg.environment = environment;
		dbgApplyPatchMsg.patchFile = serverPatch;
		// When forced is false, skipOld is true and "|FORCEDT" is appended. For example, "a.ptm"
		// becomes "a.ptm|FORCEDT".
		dbgApplyPatchMsg.skipOld = new MsBoolean(!forced);

		if (dbgApplyPatchMsg.skipOld.getValue()) {
			dbgApplyPatchMsg.patchFile += "|FORCEDT"; //$NON-NLS-1$
		}

		sendMessage(dbgApplyPatchMsg);
		return dbgApplyPatchMsg;
	}

	/**
	 * Run debug command setBreakPoint
	 */
	public void setBreakPoint(int line, String programName, boolean toCreate, String expression) throws Exception {
		MsDbgSetBreakPoint dbgSetBreakPointMsg = new MsDbgSetBreakPoint(connId);

		dbgSetBreakPointMsg.expression = expression;
		dbgSetBreakPointMsg.toCreate = new MsBoolean(toCreate);
		dbgSetBreakPointMsg.programName = programName;
		dbgSetBreakPointMsg.sourceLine = new MsInt(line);

		sendMessage(dbgSetBreakPointMsg);
	}

	/**
	 * Grava o ini do server com o novo contentIni
	 *
	 * @param iniContentString
	 *            Novo INI do servidor
	 * @return verdadeiro se conseguiu escrever os dados.
	 */
	public boolean writeServerIni(String iniContentString) throws Exception {
		MsDbgIniWrite dbgIniWriteMsg = new MsDbgIniWrite(connId);
		dbgIniWriteMsg.content = iniContentString;

		sendMessage(dbgIniWriteMsg);
		return dbgIniWriteMsg.bSuccess.getValue();
	}

	/**
	 * Run debug command TmpDir
	 */
	public String getTemporaryServerDir(String environment) throws Exception {
		MsDbgTmpDir dbgTmpDirMsg = new MsDbgTmpDir(connId);
		dbgTmpDirMsg.environment = environment;

		sendMessage(dbgTmpDirMsg);
		return dbgTmpDirMsg.dirName;
	}

	/**
	 * Run debug command RpoInfo
	 */
	public ServerRpoInfoInternal getRpoInfo(String environment) throws Exception {
		MsDbgRpoInfo dbgRpoInfoMsg = new MsDbgRpoInfo(connId);

		dbgRpoInfoMsg.environment = environment;

		sendMessage(dbgRpoInfoMsg);
		return dbgRpoInfoMsg.rpoInfo;
	}

	/**
	 * Run debug command disassembly
	 */
	public String[][] getByteCode() throws Exception {
		MsDbgDisassembly dbgDisassemblyMsg = new MsDbgDisassembly(connId);

		sendMessage(dbgDisassemblyMsg);

		return dbgDisassemblyMsg.bytecodes;
	}

	/**
	 * Run debug command isCompiled
	 */
	public boolean isSourceCompiled(String env, String name, MsUint checkSum) throws Exception {
		MsDbgIsCompiled dbgIsCompiledMsg = new MsDbgIsCompiled(connId);

		dbgIsCompiledMsg.checkSum = checkSum;
		dbgIsCompiledMsg.sourceName = name;

		sendMessage(dbgIsCompiledMsg);
		return dbgIsCompiledMsg.bRet.getValue();
	}

	/**
	 * Run debug command getenv
	 */
	public List<List<String>> getVariables(int stackLevel, MsChar dbgenv, MsMsg msg) throws Exception {
		MsDbgGetEnv dbgGetEnvMsg = new MsDbgGetEnv(connId, dbgenv, msg);
		dbgGetEnvMsg.stackLevel = new MsInt(stackLevel);
		// The environment type is set on the field in addition to the constructor argument.
		dbgGetEnvMsg.envType = dbgenv;

		sendMessage(dbgGetEnvMsg);
		return dbgGetEnvMsg.listVar;
	}

	/**
	 * Run debug command GetEmpFils
	 */
	public List<String> getEmpFils(String environment) throws Exception {
		MsDbgMerData dbgMerDataMsg = new MsDbgMerData(connId);

		dbgMerDataMsg.setMerDataType(MerDataType.MER_SM0);
		dbgMerDataMsg.setEnvironment(environment);
		dbgMerDataMsg.setEmpresa(""); //$NON-NLS-1$
		dbgMerDataMsg.setFilial(""); //$NON-NLS-1$
		dbgMerDataMsg.setChave(""); //$NON-NLS-1$

		sendMessage(dbgMerDataMsg);

		// A server-side error becomes an Exception carrying the server reason.
		if (dbgMerDataMsg.isError()) {
			// TODO Fazer o tratamento do erro.
			throw new Exception(dbgMerDataMsg.getErrorReason());
		}

		return dbgMerDataMsg.getEmpFils();
	}

	/**
	 * Run debug command getMerData for Tables
	 */
	public List<List<String>> getSchemaTables(String database) throws Exception {
		MsDbgMerData dbgMerData = new MsDbgMerData(connId);
		dbgMerData.setMerDataType(MerDataType.MER_LOGT10);
		dbgMerData.setChave(database);

		sendMessage(dbgMerData);

		return dbgMerData.getData();
	}

	/**
	 * Run debug command getMerData for Table's column
	 */
	public List<List<String>> getSchemaColumns(String database, String table) throws Exception {
		MsDbgMerData dbgMerData = new MsDbgMerData(connId);
		dbgMerData.setMerDataType(MerDataType.MER_LOGC11);
		dbgMerData.setChave(database);
		dbgMerData.setEmpresa(table);

		sendMessage(dbgMerData);

		return dbgMerData.getData();
	}

	/**
	 * Run debug command getMerData for Table's column
	 */
	public List<List<String>> getSchemaField(String database, String table, String field) throws Exception {
		MsDbgMerData dbgMerData = new MsDbgMerData(connId);
		dbgMerData.setMerDataType(MerDataType.MER_LOGD12);
		dbgMerData.setChave(database);
		dbgMerData.setEmpresa(table);
		dbgMerData.setFilial(field);

		sendMessage(dbgMerData);

		return dbgMerData.getData();
	}

	/**
	 * Run debug command CreateTemplate
	 */
	public MsDbgCreateTemplate createTemplate(String fileName, byte[] contents) throws Exception {
		MsDbgCreateTemplate dbgCreateTemplateMsg = new MsDbgCreateTemplate(connId);

		dbgCreateTemplateMsg.setFileName(fileName);
		dbgCreateTemplateMsg.setContents(contents);

		sendMessage(dbgCreateTemplateMsg);

		return dbgCreateTemplateMsg;
	}

	/**
	 * Run debug command ApplyTemplate
	 */
	public MsDbgApplyTemplate applyTemplate(String environment, String function, List<String> empFil,
			boolean waitExecution, boolean isTiw, String exec, List<String[]> files) throws Exception {
		MsDbgApplyTemplate dbgApplyTemplateMsg = new MsDbgApplyTemplate(connId);

		dbgApplyTemplateMsg.setEmpFil(empFil);
		dbgApplyTemplateMsg.setEnvironment(environment);
		dbgApplyTemplateMsg.setExec(exec);
		dbgApplyTemplateMsg.setFiles(files);
		dbgApplyTemplateMsg.setTiw(isTiw);
		dbgApplyTemplateMsg.setFunction(function);
		dbgApplyTemplateMsg.setWaitExecution(waitExecution);

		sendMessage(dbgApplyTemplateMsg);

		return dbgApplyTemplateMsg;
	}

	/**
	 * Run debug command PatchInfo
	 */
	public MsDbgPatchInfo patchInfo(String environment, String patchFile) throws Exception {
		MsDbgPatchInfo dbgPatchInfoMsg = new MsDbgPatchInfo(connId);

		dbgPatchInfoMsg.setEnvironment(environment);
		dbgPatchInfoMsg.setPatchFile(patchFile);

		sendMessage(dbgPatchInfoMsg);
		return dbgPatchInfoMsg;
	}

	/**
	 * Run debug command PatchChkIntegrity
	 */
	public MsDbgPatchChkIntegrity patchIntegrity(String environment, String patchFile) throws Exception {
		MsDbgPatchChkIntegrity dbgPatchInt = new MsDbgPatchChkIntegrity(connId);
		dbgPatchInt.environment = environment;
		dbgPatchInt.file = patchFile;

		sendMessage(dbgPatchInt);
		return dbgPatchInt;
	}

	/**
	 * Run debug command PatchGetRes
	 */
	public MsDbgPatchRes getPatchRes(String environment, String patchFile, String resourceName) throws Exception {
		MsDbgPatchRes dbgPatchRes = new MsDbgPatchRes(connId);

		dbgPatchRes.setEnvironment(environment);
		dbgPatchRes.setPatchFile(patchFile);
		dbgPatchRes.setResourceName(resourceName);

		sendMessage(dbgPatchRes);
		return dbgPatchRes;
	}

	/**
	 * Run debug command GetPatchResBase64
	 */
	public MsDbgPatchRes getPatchResBase64(String environment, String patchFile, String resourceName)
			throws Exception {
		MsDbgPatchRes dbgPatchRes = new MsDbgPatchRes(connId);

		dbgPatchRes.setEnvironment(environment);
		dbgPatchRes.setPatchFile(patchFile);
		dbgPatchRes.setResourceName(resourceName);

		sendMessage(dbgPatchRes);
		return dbgPatchRes;
	}

	/**
	 * Run mnt command CallProcEx
	 */
	public synchronized MsMntCallProcEx mntCallProcEx(String environment, String functionName, List<Object> params)
			throws Exception {
		MsMntCallProcEx mntCallProcExMsg = new MsMntCallProcEx(connId);

		mntCallProcExMsg.setEnvironment(environment);
		mntCallProcExMsg.setFuncionName(functionName);
		mntCallProcExMsg.setParams(params);

		sendMessage(mntCallProcExMsg);
		return mntCallProcExMsg;
	}

	/**
	 * Run debug command AppStarted
	 */
	public void startApp(String environment, String monitorKey) throws Exception {
		MsAppStarted appStartedMsg = new MsAppStarted(connId);
		appStartedMsg.setEnvironment(environment);
		appStartedMsg.setMonitorKey(monitorKey);

		sendMessage(appStartedMsg);
	}

	/**
	 * Run mnt command DBGMkDir
	 */
	public boolean createDirectoryInServer(String dirPath) throws Exception {
		MsDbgMkdir msg = new MsDbgMkdir(connId);
		msg.folderPath = dirPath;

		sendMessage(msg);
		return msg.isOK();
	}

	/**
	 * Run mnt command dbgzs
	 */
	public MsDbgzs runDbgzs(StringList fileList) throws Exception {
		MsDbgzs msg = new MsDbgzs(connId);
		msg.fileList = fileList;

		sendMessage(msg);

		return msg;
	}

	/**
	 * Run mnt command dbguzs
	 */
	public MsDbguzs runDbguzs(String environment, String resourceName) throws Exception {
		MsDbguzs msg = new MsDbguzs(connId);
		msg.environment = environment;
		msg.resouceName = resourceName;

		sendMessage(msg);

		return msg;
	}

	/**
	 * Envia mensagem e aguarda que exista alguma forma de retorno se for necessário. Reza a regra
	 * dois, se possui necessidade de retornar, ancora em um semaphore trava o fluxo para obter o
	 * retorno de mensagem do server quando possível. Para outros casos apenas envia as mensagens e
	 * deixa fluir.
	 *
	 * @param msg
	 *            Mensagem para ser enviada para o server.
	 * @throws Exception
	 *             Caso ocorra uma excessão.
	 */
	private synchronized void sendMessage(TSendAppMessage msg) throws Exception {
		while (debuggerThread != null && debuggerThread != Thread.currentThread()) {
			wait();
		}
		// The whole request and its reply are read under this monitor. readConn parses
		// memInstream, which holds the last frame that receiveDataPack accepted. That frame is the
		// one that ended the internalManager loop, left positioned just after its message id, so
		// the reply is parsed from the rest of that frame.
		sendInternalMessage(msg);
		if (msg.isWait()) {
			msg.readConn(memInstream);
		}
	}

	/**
	 * metodo de chamada para mensagem que não têm a premissa de sincronização. <br>
	 * Sem sincronização, o server pode dar entrada a mais informações enquanto uma execução de
	 * uma mensagem de debug esteja em curso.
	 *
	 * @param msg
	 *            para ser enviada para o server.
	 * @throws Exception
	 *             Se ocorra algum problema com a msg enviada.
	 */
	private void sendMessageNotSyncronized(TSendAppMessage msg) throws Exception {
		// Sem sincronização, para que possa ser enviada enquanto outra thread está no laço do
		// debug started.
		sendInternalMessage(msg);

		if (msg.isWait()) {
			msg.readConn(memInstream);
		}
	}

	/**
	 * Responte mensagens enviadas vindas do App's do server.
	 *
	 * @param msg
	 * @throws Exception
	 */
	private void respondMessage(TReceiveAppMessage msg) throws Exception {
		// The return flag must be set before serializing so the frame goes out marked as a reply.
		msg.setReturnMsg();
		sendInternalMessage(msg);
	}

	/**
	 * Envia mensagem para o server adicionando todo o protocolo, tamanho dos buffers e a logica
	 * necessária de envio.
	 *
	 * @param msg
	 *            Mensagem a ser enviada.
	 * @throws Exception
	 */
	private void sendInternalMessage(TAppMessage msg) throws Exception {
		// Checked before taking the semaphore, so a connection that was never opened, or was
		// cleaned up, fails at once with an IllegalStateException.
		checkConnectionState();
		try {
			// The uninterruptible acquire means a send cannot be abandoned halfway through a frame
			// by an interrupt.
			semaphore.acquireUninterruptibly();

			TMemoryStream memStreamOut = new TMemoryStream();
			TMemoryStream memStreamTemp = new TMemoryStream();

			msg.writeConn(memStreamTemp);

			// escrevendo o tamanho do buffer no buffer de destino
			memStreamOut.writeMsInt(new MsInt(memStreamTemp.outputLength()));
			memStreamTemp.getOutStream().writeTo(memStreamOut.getOutStream());

			// A message that is neither bit-commit nor wait is serialized but never written. This
			// return also skips the receive loop below; the finally still releases the permit.
			if (!msg.isBitCommit() && !msg.isWait()) {
				return;
			}

			// The header length counts the 6 control bytes of the length and signature, but not
			// the second length int. For example, a 24-byte body gives length 30: the int 30, the
			// signature, the int 30 again, then the 24 bytes, 34 bytes on the wire.
			int length = memStreamOut.outputLength() + INTERNAL_MESSAGE_OFFSET;
			ByteArrayOutputStream streamTemp = new ByteArrayOutputStream();
			DataOutputStream temp = new DataOutputStream(streamTemp);

			temp.writeInt(length);
			temp.writeChar(SIGNATURE);
			temp.writeInt(length);

			// The header and body are written separately and then flushed once, so nothing is left
			// buffered after a send.
			streamTemp.writeTo(bufferOut);

			memStreamOut.getOutStream().writeTo(bufferOut);
			bufferOut.flush();
		} finally {
			semaphore.release();
		}

		// After writing, unless the message ends the exchange, this thread stays to read and
		// handle server frames until the loop ends.
		if (!msg.isMsgEnd()) {
			internalManager();
		}
	}

	/**
	 * Verifica se não perdemos a conexão com o server.
	 */
	private void checkConnectionState() {
		if (connId == null || sock == null) {
			throw new IllegalStateException(Messages.TAppMsgCliManager_7);
		}
	}

	/**
	 * Responsável pro alternar as mensagens vindas do server, que estão na camada correta e
	 * estabelecem alguma linha de diálogo master, emitem algum tipo de retorno.
	 *
	 * @throws Exception
	 */
	private void internalManager() throws Exception {
		TReceiveAppMessage msg;

		// The loop ends only when receiveNextMsgPack returns null. That happens with no input
		// stream, an empty payload, one of the two ids checked in receiveDataPack, or an id the
		// factory does not map. The result of execMessage does not stop it.
		while ((msg = receiveNextMsgPack()) != null) {
			// A debugger session's pause lets another thread's request go while it is handled.
			boolean pause = msg.isNeedResponse() && passDebuggerThread(Thread.currentThread(), null);
			execMessage(msg);
			if (pause) {
				passDebuggerThread(null, Thread.currentThread());
			}

			// Each echo goes through sendInternalMessage, which enters internalManager again
			// unless the message is a message end. So replies can nest one receive loop inside
			// another.
			if (msg.isNeedResponse() || msg.isResponse()) {
				respondMessage(msg);
			}
		}
	}

	/**
	 * Hands the reading of a debugger session's frames from one thread to another (null: none),
	 * if the first one has it, and wakes the requests waiting for it.
	 */
	private synchronized boolean passDebuggerThread(Thread from, Thread to) {
		if (debuggerThread != from) {
			return false;
		}
		debuggerThread = to;
		notifyAll();
		return true;
	}

	/**
	 * Lê o próximo pack de mensagens vindo do server, protegido pelo semáforo, e devolve para o
	 * interno manager realizar a validação.
	 *
	 * @return mensagem recebidas pelo server para ser validada.
	 * @throws Exception
	 */
	private TReceiveAppMessage receiveNextMsgPack() throws Exception {
		TReceiveAppMessage msg = null;
		// Acquired before the try, so an interrupted wait releases no permit it never took.
		semaphore.acquire();
		try {
			msg = receiveDataPack();
		} finally {
			semaphore.release();
		}
		return msg;
	}

	/**
	 * Recebe o pack de dados do server, verifica se a assinatura é valida. Caso esteja válida, lê e
	 * move o ponteiro para o tamanho da partição. Na sequencia, descobre a natureza da mensagem e
	 * o código.
	 *
	 * @return pack de dados a ser avaliado ou nulo, não é possível recuperar nenhum dado.
	 * @throws IOException
	 *             Erro não recuperado
	 */
	private TReceiveAppMessage receiveDataPack() throws Exception {
		TReceiveAppMessage msg;

		if (bufferIn == null) {
			return null;
		}

		// Locking bufferIn lets forceCloseBufferInputStream close the stream from another thread.
		// A blocked readInt then fails with an exception instead of waiting.
		synchronized (bufferIn) {
			// The incoming header is an int length that includes the 6 control bytes, the
			// signature char, and then a second int that is read and discarded.
			int totalToRead = bufferIn.readInt();
			char signature = bufferIn.readChar();

			// For example, a declared length of 106 means 100 payload bytes follow the second int.
			totalToRead -= INTERNAL_MESSAGE_OFFSET; // Tamanho não inclui os dados de controle

			if (!checkSignature(signature)) {
				throw new IOException(Messages.TAppMsgCliManager_8);
			}

			// A negative value means the declared length was below 6.
			if (totalToRead < 0) {
				throw new IOException(Messages.TAppMsgCliManager_8);
			}

			bufferIn.readInt();

			// Buffers are capped at 8192 bytes, so a large declared length does not allocate
			// everything up front. For example, 20,000 bytes arrive in at least three reads: 8192,
			// 8192 and 3616.
			ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(totalToRead, 8192));
			byte[] chunk = new byte[Math.min(totalToRead, 8192)];
			int qtdLido = 0;

			// Loop forçando a leitura completa do buffer
			while (qtdLido < totalToRead) {
				int resp = bufferIn.read(chunk, 0, Math.min(chunk.length, totalToRead - qtdLido));
				// The stream ending in the middle of a frame is an error, not a short message.
				if (resp < 0) {
					throw new IOException(Messages.TAppMsgCliManager_9);
				}
				received.write(chunk, 0, resp);
				qtdLido += resp;
			}

			byte[] buffer = received.toByteArray();

			ByteArrayInputStream msgByteArray = new ByteArrayInputStream(buffer, 0, totalToRead);
			// A new stream is made for every frame, so unread bytes of the previous frame are
			// dropped.
			memInstream = new TMemoryStream();
			memInstream.setInBuffer(new DataInputStream(msgByteArray));
			// A zero-length payload yields null, which ends the receive loop.
			if (memInstream.getInBufferAvailable() > 0) {
				// After the partition int come the connection handle and the message id, in that
				// order.
				memInstream.readMsInt(); // pulando identificação de partição
				MsHandleC handleC = memInstream.readMsHandleC();

				MsMsg msgId = memInstream.readMsMsg();
				// A frame with either of these ids returns null and ends the receive loop.
				// memInstream is left just past the id, which is where a waiting sendMessage
				// continues reading its reply.
				if ((msgId.getValue() == TConstantes.MS_RETURN) || (msgId.getValue() == TConstantes.MS_ACKL)) {

					// Envio de qualquer coisa que seja, fora dos parametros
					// controlado pelo server
					// Não vamos imprimir nada aqui, logo não vamos fazer nada
					return null;
				}

				// The factory may return null for an id it does not know. That also ends the
				// receive loop, with memInstream positioned after the id.
				msg = ReceiveMessageFactory.getNewMessage(msgId.getValue(), handleC);

				if (msg != null) {
					msg.readConn(memInstream);
				}

				return msg;
			}
			return null;
		}
	}

	/**
	 * Método factory que cria e executa a mensagem advinda para o server. Se existir alguma
	 * resposta, a mesma é encaminhada pelo fluxo do serviço.
	 *
	 * @param msg
	 *            Mensagem recebida do server
	 * @return verdadeiro se teve sucesso na execução.
	 * @throws Exception
	 */
	private boolean execMessage(TReceiveAppMessage msg) throws Exception {
		// Without a listener every message counts as not executed, which does not change the loop.
		if (execMessageListener != null) {
			return execMessageListener.executeMessage(msg);
		}
		return false;
	}

	/**
	 * Verifica se a signature enviada pelo stream é valida e confere com a assinatura padrão para a
	 * conexão AppServer.
	 *
	 * @param sig
	 *            assinatura emitida, recebida pela rede.
	 * @return se a assinatura é valida
	 */
	private boolean checkSignature(char sig) {
		if (sig == SIGNATURE) {
			return true;
		}

		return false;
	}

	/**
	 * Calcula o tamanho de uma string até encontrar 0x00.
	 *
	 * @param bytes
	 *            array a ser procurada a string
	 * @param start
	 *            onde se deseja iniciar a pesquisa.
	 * @param maxLen
	 *            qual o tamanho máximo a ser varrido.
	 * @return o tamanho da string encontrada.
	 */
	private int calcStringLen(byte[] bytes, int start, int maxLen) {
		int tam = 0;

		// Counts bytes from start while each byte is above zero, up to maxLen. Java bytes are
		// signed, so any byte from 0x80 to 0xFF ends the string just as 0x00 does. For example,
		// 'a','b',0 gives 2. With no terminator, start plus maxLen must stay inside the array.
		while ((tam < maxLen) && (bytes[start + tam] > 0x00)) {
			tam++;
		}

		return tam;
	}

}
