package br.com.welmeren.osgi.messageservice.comm;

/**
 * Informacoes do sistema operacional do servidor, preenchidas pelo handshake de connect.
 * TAppMsgCliManager fills only the OS type; TDbaMsgCliManager fills all four. A value the server
 * did not send stays "".
 */
public class ServerOsInfo {

	private String osType = "";
	private String osVersion = "";
	private String osPlatform = "";
	private String osVersionInfo = "";

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getOsPlatform() {
		return osPlatform;
	}

	public void setOsPlatform(String osPlatform) {
		this.osPlatform = osPlatform;
	}

	public String getOsVersionInfo() {
		return osVersionInfo;
	}

	public void setOsVersionInfo(String osVersionInfo) {
		this.osVersionInfo = osVersionInfo;
	}
}
