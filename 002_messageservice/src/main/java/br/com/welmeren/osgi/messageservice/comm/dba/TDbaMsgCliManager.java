package br.com.welmeren.osgi.messageservice.comm.dba;

import br.com.welmeren.osgi.messageservice.Messages;
import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.comm.TMsgCliManager;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.messages.dba.OpClearLog;
import br.com.welmeren.osgi.messageservice.messages.dba.OpConnectionEnabled;
import br.com.welmeren.osgi.messageservice.messages.dba.OpDiagFile;
import br.com.welmeren.osgi.messageservice.messages.dba.OpDiaglog;
import br.com.welmeren.osgi.messageservice.messages.dba.OpDisconnect;
import br.com.welmeren.osgi.messageservice.messages.dba.OpGetBuild;
import br.com.welmeren.osgi.messageservice.messages.dba.OpGetLicenseInfo;
import br.com.welmeren.osgi.messageservice.messages.dba.OpGetLicenseType;
import br.com.welmeren.osgi.messageservice.messages.dba.OpGetLockInfo;
import br.com.welmeren.osgi.messageservice.messages.dba.OpGetMiscInfo;
import br.com.welmeren.osgi.messageservice.messages.dba.OpGetTrace;
import br.com.welmeren.osgi.messageservice.messages.dba.OpInfo;
import br.com.welmeren.osgi.messageservice.messages.dba.OpKillUser;
import br.com.welmeren.osgi.messageservice.messages.dba.OpPulseServer;
import br.com.welmeren.osgi.messageservice.messages.dba.OpReadBufferIni;
import br.com.welmeren.osgi.messageservice.messages.dba.OpReadLog;
import br.com.welmeren.osgi.messageservice.messages.dba.OpSetConnectionEnabled;
import br.com.welmeren.osgi.messageservice.messages.dba.OpSetLicense;
import br.com.welmeren.osgi.messageservice.messages.dba.OpStartTrace;
import br.com.welmeren.osgi.messageservice.messages.dba.OpStopTrace;
import br.com.welmeren.osgi.messageservice.messages.dba.OpTraceCount;
import br.com.welmeren.osgi.messageservice.messages.dba.OpWriteBufferIni;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;
import br.com.welmeren.osgi.messageservice.types.TQuitException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Classe que realiza os envios de troca de mensagens para o servidor.
 *
 */
public class TDbaMsgCliManager extends TMsgCliManager {

	private final URI address;
	
	public TDbaMsgCliManager(URI address) {
		this.address = address;
	}

	/**
	 * Conecta no servidor de TOP
	 * 
	 * @param connType
	 */
	public ServerOsInfo connect(int connType) throws IOException {
		ServerOsInfo ret = new ServerOsInfo();
		sock = new Socket(Proxy.NO_PROXY);
		sock.connect(new InetSocketAddress(address.getHost(), 
				address.getPort()));
		sock.setSoLinger(true, 0);
		sock.setKeepAlive(true);
		sock.setTcpNoDelay(true);

		bufferOut = new DataOutputStream(sock.getOutputStream());
		bufferIn = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream buffer = new DataOutputStream(stream);
		buffer.writeByte(0);
		buffer.writeByte(0);
		buffer.writeByte(0);
		buffer.writeByte(0);
		buffer.writeBytes(TConstantes.TOP_SIGNATURE);
		buffer.writeByte('0');
		buffer.writeByte('1');
		stream.writeTo(bufferOut);
		bufferOut.flush();
		// Aguarda a resposta do servidor (EOFException se ele fechar a conexão sem responder)
		while (bufferIn.available() == 0) {
			bufferIn.mark(1);
			if (bufferIn.read() < 0)
				throw new EOFException(Messages.TDbaMsgCliManager_3);
			bufferIn.reset();
		}
		 
		// The reply's length counts its 4 bytes, the 2 of the status and the OS text
		int size = bufferIn.readInt();
		int status = bufferIn.readShort();
		if (status != 0) {
			throw new IOException(Messages.TDbaMsgCliManager_0 + status);
		}
		else
		{
			// le os dados do OS do servidor
			byte[] bArr = new byte[size - 6];
			bufferIn.readFully(bArr);
			String[] aret = new String(bArr, "iso-8859-1").split("\0\n");
			ret.setOsType(aret[0]);
			String[] ainfo = aret[1].split("\n");
			ret.setOsVersion(ainfo[1].substring(ainfo[1].indexOf(":") +2));
			ret.setOsPlatform(ainfo[2].substring(ainfo[2].indexOf(":") +2));
			if (ainfo[3].indexOf(":") >= 0)
				ret.setOsVersionInfo(ainfo[3].substring(ainfo[3].indexOf(":") +2));
		}
		connId = new MsHandleC();
		connId.setValue(1);
		return ret;
	}
	
	/**
	 * Desconecta do servidor de TOP
	 * 
	 * 
	 */
	public void disconnect() {
		
		OpDisconnect disconn = new OpDisconnect(connId);
		try {
			sendMessage(disconn);
			bufferIn = null;
			bufferOut = null;
			memInstream = null;
			sock.close();
			sock = null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retorna a lista de usuários conectados no top
	 * 
	 * 
	 */
	public List<List<String>> getUsers() {
		String stringUsers = "";
		List<List<String>> users = new ArrayList<List<String>>();
		
		OpInfo getInfo = new OpInfo(connId);
		try {
			sendMessage(getInfo);
			stringUsers = getInfo.sUsers;
			if (! stringUsers.isEmpty()) {
				String[] tmpCols = stringUsers.split("\u0001");
				
				for (int i=0; i<tmpCols.length; i++) {
					String[] tmpItens = tmpCols[i].split("\u0002");
					List<String> list = new ArrayList<String>();
					for (int p=0; p<tmpItens.length; p++) {
						list.add(tmpItens[p]);
					}
					users.add(list);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return users;
	}
	
	/**
	 * Valida os parâmetros de uma conexão de TOP.
	 * 
	 * @param banco
	 * @param ambiente
	 * @param isAdvpl
	 * @return {@link boolean}
	 * @throws IOException
	 */
	public boolean validConnection(String banco, String ambiente, boolean isAdvpl) throws IOException{
		boolean retStatus	= true;
		String ambConnect	= "";
		ambConnect += "@!!@";
		ambConnect += banco;
		ambConnect += "/";
		ambConnect += ambiente;

		String	user		= System.getProperty("user.name");
		String	hostName	= "";

		try { hostName = InetAddress.getLocalHost().getHostName(); }
		catch (Exception e)	{ }

		Socket sock = new Socket(Proxy.NO_PROXY);
		sock.connect(new InetSocketAddress(address.getHost(), 
				address.getPort()));
		sock.setSoLinger(true, 0);
		sock.setKeepAlive(true);
		sock.setTcpNoDelay(true);

		DataOutputStream bufferOut 	= new DataOutputStream(sock.getOutputStream());
		DataInputStream bufferIn	= new DataInputStream(new BufferedInputStream(sock.getInputStream()));    	            
		ByteArrayOutputStream stream= new ByteArrayOutputStream();
		DataOutputStream buffer		= new DataOutputStream(stream);

		buffer.writeByte(0); buffer.writeByte(0); buffer.writeByte(0); buffer.writeByte(0);
		buffer.writeBytes(TConstantes.TOP_SIGNATURE);
		buffer.writeByte('0');
		buffer.writeByte('0');
		buffer.writeBytes(ambConnect + "\0");
		buffer.writeBytes("DBMonitor" + "\0");
		buffer.writeBytes(user + "\0");
		buffer.writeBytes(hostName + "\0");
		buffer.writeByte(isAdvpl ? '0' : '1');
		stream.writeTo(bufferOut);
		bufferOut.flush();
        
		// Aguarda a resposta do servidor (EOFException se ele fechar a conexão sem responder)
		while (bufferIn.available() == 0) {
			bufferIn.mark(1);
			if (bufferIn.read() < 0)
				throw new EOFException(Messages.TDbaMsgCliManager_3);
			bufferIn.reset();
		}           
		bufferIn.readByte();
		bufferIn.readByte();
		bufferIn.readByte();
		bufferIn.readByte();
		// checa resposta do servidor
		if(bufferIn.readShort() != 0)
			retStatus = false;

		sock.close();
		sock = null;

		return retStatus;
	}

	/**
	 * Retorna a versão do build do servidor de TOP
	 * 
	 */
	public String getBuild() {
		String build = "";
		
		OpGetBuild getBuild = new OpGetBuild(connId);
		try {
			sendMessage(getBuild);
			build = getBuild.sBuild;
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return build;
	}
	
	/**
	 * Retorna as mensagens presentes no log do servidor de TOP
	 *
	 */
	public String readLog() {
		String message = "";
		
		OpReadLog readLog = new OpReadLog(connId);
		try {
			sendMessage(readLog);

			if (readLog.status != 0)
				throw new IOException( Messages.TDbaMsgCliManager_1 + readLog.status);
			
			message = readLog.message;
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return message;
	}

	/**
	 * Configura uma licença no servidor de TOP
	 * 
	 * @param key
	 */
	public boolean setLicense(String key){
		boolean retStatus = false;
		OpSetLicense setLicense = new OpSetLicense(connId);
		setLicense.key = key;
		
		try {
			sendMessage(setLicense);
			retStatus = setLicense.retError == 0;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return retStatus;
	}

	/**
	 * Retorna o conteudo do arquivo diaglog.log do servidor de TOP
	 * 
	 */
	public String getDiagLog(){
		String buffer = "";
		
		OpDiaglog diagLog = new OpDiaglog(connId);
		
		try {
			sendMessage(diagLog);
			buffer = diagLog.buffer;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return buffer;
		
	}

	/**
	 * Retorna o conteudo do diag de um arquivo especifico existente no Server
	 * 
	 */
	public String getDiagFile(String file){
		String buffer = "";
		
		OpDiagFile diagFile = new OpDiagFile(connId);
		diagFile.file = file;
		
		try {
			sendMessage(diagFile);
			buffer = diagFile.buffer;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return buffer;
	}

	/**
	 * Retorna as informações de locks do Banco
	 *
	 */
	public String getLockInfo() {
		String buffer = "";
		
		OpGetLockInfo lockInfo = new OpGetLockInfo(connId);
		
		try {
			sendMessage(lockInfo);
			buffer = lockInfo.infoBuffer;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return buffer;
	}
	
	/**
	 * Retorna as informações miscelaneas do servidor (memória e carga)
	 *
	 */
	public double[] getMiscInfo() {
		double[] miscInfo = new double[2];
		OpGetMiscInfo info = new OpGetMiscInfo(connId);
		
		try {
			sendMessage(info);
			if(info.getStatus() != 0)
				throw new IOException(Messages.TDbaMsgCliManager_2);

			miscInfo[0] = info.getAppmem();
			miscInfo[1] = info.getLoadavg();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return miscInfo;
	}

	/**
	 * Inicia o trace de SQL para um determinado threadID
	 * 
	 * @param threadId
	 * @return {@link boolean}
	 *
	 */
	public boolean startTrace(String threadId) {
		boolean bRet 		= false;	
		OpStartTrace start 	= new OpStartTrace(connId);

		start.threadId = threadId;
		
		try {
			sendMessage(start);
			if(start.retError == 0)
				bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Finaliza o trace de SQL para um determinado threadID
	 * 
	 * @param threadId
	 * @return {@link ServerReturn}
	 *
	 */
	public ServerReturn stopTrace(String threadId) {
		ServerReturn bRet = null;
		OpStopTrace stop = new OpStopTrace(connId);
		stop.threadID = threadId;
		
		try {
			sendMessage(stop);
			if(stop.retError == 0)
				bRet = new ServerReturn(true, stop.buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Valida se existem traces de SQL para um determinado threadID
	 * 
	 * @param threadID
	 * @return {@link int}
	 * 
	 */
	public int traceCount(String threadID){
		int retCount = 0;
		OpTraceCount count = new OpTraceCount(connId);
		count.threadID = threadID;
		try {
			sendMessage(count);
			retCount = count.retCount;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return retCount;
	}
	
	/**
	 * Valida se a conexão de TOP está habilitada
	 * 
	 * @return {@link boolean}
	 */
	public boolean isConnectionEnabled() {
		boolean bRet = false;
		OpConnectionEnabled connectionTOP = new OpConnectionEnabled(connId);
		
		try {
			sendMessage(connectionTOP);
			if(connectionTOP.retError == 0)
			{
				if(connectionTOP.buffer == 1)
					bRet = true;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Muda o estado da conexão de TOP
	 * @param state
	 * @return {@link boolean}
	 */
	public boolean setConnectionEnabled(boolean state) {
		boolean bRet = false;
		OpSetConnectionEnabled connectionTOP = new OpSetConnectionEnabled(connId);
		connectionTOP.state = state ? 1 : 0;
		
		try {
			sendMessage(connectionTOP);
			if(connectionTOP.retError == 0)
			{
				bRet = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Retorna a mensagem de SQL trace de um determinado thread
	 *
	 */
	public TraceReturn getTrace(String threadID) {
		TraceReturn ret = new TraceReturn(false, ""); 
		OpGetTrace getTrace = new OpGetTrace(connId);
		getTrace.threadID = threadID;
		getTrace.sizeBuffer = new MsInt(3 * 256 * 1024);
		try {
			sendMessage(getTrace);
			if(getTrace.retError == 0)
			{
				ret.setOperationOk(true); 
				ret.setReturnMessage(getTrace.buffer);
				ret.setTraceTime(getTrace.retTime);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Finaliza a conexão de um determinado usuário no servidor de TOP
	 * @param threadID
	 * @return {@link boolean}
	 */
	public boolean killUser(String threadID) {
		boolean bRet = false;	
		OpKillUser killUser = new OpKillUser(connId);
		killUser.threadID = threadID;
		try {
			sendMessage(killUser);
			if(killUser.retError == 0)
				bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Salva os dados recebidos para o arquivo de ini
	 * @param content
	 * @return {@link boolean}
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public boolean writeServerIni(StringBuilder content) throws IOException, InterruptedException {
		OpWriteBufferIni writeIni = new OpWriteBufferIni(connId);
		byte[] aux = content.toString().getBytes("iso-8859-1");
		writeIni.bufferIni = new String(aux, "iso-8859-1");
		try {
			sendMessage(writeIni);
		} catch (TQuitException e) {
			e.printStackTrace();
			return false;
		}
		return writeIni.retWrite;    	
	}
	
	/**
	 * Retorna informações acerca da licença
	 * @return vetor de inteiros
	 */
	public Integer[] getLicenseInfo() {
		Integer[] infoLicense = new Integer[3];
		OpGetLicenseInfo licenseInfo = new OpGetLicenseInfo(connId);
		try {
			sendMessage(licenseInfo);
			infoLicense[0] = licenseInfo.serial;
			infoLicense[1] = licenseInfo.users;
			infoLicense[2] = licenseInfo.days;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return infoLicense;
	}
	
	/**
	 * Limpa o arquivo de log de TOP
	 */
	public void clearLog(){
		OpClearLog clearLog = new OpClearLog(connId);
		try {
			sendMessage(clearLog);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retorna o tipo de licença cadastrada no servidor de TOP
	 * @return tipo da licença, ou 0 em caso de falha
	 */
	public int getLicenseType(){
		int typeLicense = 0;
		OpGetLicenseType licenseType = new OpGetLicenseType(connId);
		try {
			sendMessage(licenseType);
			if(licenseType.retStatus == 0)
				typeLicense = licenseType.typeLicense;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		return typeLicense;
	}
	
	/**
	 * Retorna dados do arquivo de configurações ini do servidor
	 * @return {@link String}
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public String getServerIni() throws IOException, InterruptedException{
		OpReadBufferIni readBuffer = new OpReadBufferIni(connId);
		try {
			sendMessage(readBuffer);
		} catch (TQuitException e) {
			e.printStackTrace();
		}
		
		if(!readBuffer.bSuccess)
			return "";
		
		return readBuffer.bufferIni;
	}
	
	public boolean isConnected() {
		synchronized(this) {
			if ((this.sock == null) || (!this.sock.isConnected())){
				return false;
			}
			return pulseServer();
		}
	}
	
	public boolean pulseServer() {
		boolean bStatus = true;
		try {
			this.sendMessage(new OpPulseServer(connId));
		} 
		catch (Exception e) {
			bStatus = false;
		}
		return bStatus;
	}
		
	private void sendInternalMessage(TDbaMessage msg) throws IOException, TQuitException, InterruptedException {
		TMemoryStream memOutstream = new TMemoryStream(); 
		TMemoryStream memtempstream = new TMemoryStream();
		
		msg.writeConn(memtempstream);
		
		MsUint lenght	= new MsUint();
		lenght.setValue(memtempstream.outputLength()+4);
		memOutstream.writeMsUint(lenght);	
		memtempstream.getOutStream().writeTo(memOutstream.getOutStream());
		memOutstream.getOutStream().writeTo(bufferOut);
		bufferOut.flush();
	}
		
	/**
	 * @param msg
	 * @throws IOException
	 * @throws TQuitException 
	 * @throws InterruptedException 
	 */
	private synchronized void sendMessage(TSendDbaMessage msg) throws IOException, TQuitException, InterruptedException {
		this.sendInternalMessage(msg);
		
		//If this message has replay
		if(msg.isWait() ) {
			int qtdLido = 0;
			int resp = 0;
			int totToRead = bufferIn.readInt() - 4;
			
			if(totToRead < 0)
				throw new IOException(Messages.TDbaMsgCliManager_3);
			
			int chunkSize = Math.min(totToRead, 64 * 1024);
			ByteArrayOutputStream received = new ByteArrayOutputStream(chunkSize);
			byte[] chunk = new byte[chunkSize];
			
			while(qtdLido < totToRead)
			{
				resp = bufferIn.read(chunk, 0, Math.min(chunk.length, totToRead-qtdLido));
				
				if(resp < 0)
					throw new IOException(Messages.TDbaMsgCliManager_3);
				
				received.write(chunk, 0, resp);
				qtdLido += resp;
			}
			
			byte[] buffer = received.toByteArray();
			ByteArrayInputStream msgByteArray = new ByteArrayInputStream(buffer, 0, totToRead);
			memInstream = new TMemoryStream();
			memInstream.setInBuffer(new DataInputStream(msgByteArray));
			msg.readConn(memInstream);
		}
	}
}
