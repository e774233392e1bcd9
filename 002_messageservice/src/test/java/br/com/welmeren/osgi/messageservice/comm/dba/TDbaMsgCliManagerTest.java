/*
 * Runs TDbaMsgCliManager against TopServerStub. Each test gets a fresh stub on a free loopback
 * port and a client connected as MONITOR in connect(). close() disconnects only if the client is
 * still connected, then stops the server. Expected values come from the stub's seed data. Two
 * tests also open a raw ServerSocket with a daemon thread to act as a misbehaving server: one
 * sends its handshake reply in pieces, the other closes without replying.
 */
package br.com.welmeren.osgi.messageservice.comm.dba;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stubs.top.TopServerStub;

/**
 * The TOP client's jobs against the TOP server stand-in (stubs.top.TopServerStub), started on a free
 * loopback port with its seed stubs/top/top-seed.properties; the expected values come from that seed.
 */
@Timeout(30)
class TDbaMsgCliManagerTest {

	/**
	 * Thread 1001's trace is expected to return this statement and then CUSTOMERS_UPDATE, joined
	 * by a single newline.
	 */
	private static final String CUSTOMERS_SELECT = "SELECT CODE, NAME FROM CUSTOMERS WHERE DELETED = ' '";
	private static final String CUSTOMERS_UPDATE = "UPDATE CUSTOMERS SET NAME = 'ACME' WHERE ID = 42";

	/**
	 * Per-test state; connect() replaces all three before every test.
	 */
	private TopServerStub server;
	private TDbaMsgCliManager client;
	private ServerOsInfo osInfo;

	@BeforeEach
	void connect() throws IOException {
		// Port 0 lets the stub pick a free port; getPort() reports the one it chose, and
		// newClient() builds its URI from that.
		server = TopServerStub.start(0);
		client = newClient();
		// The handshake's reply is kept so connectGivesTheServerOsInfo can check it without a
		// second connection.
		osInfo = client.connect(SrvConnType.MONITOR);
	}

	@AfterEach
	void close() {
		// disconnectEndsTheConnection has already disconnected, so the guard keeps teardown from
		// disconnecting twice.
		if (client.isConnected()) {
			client.disconnect();
		}
		server.close();
	}

	/**
	 * Extra clients aimed at the same stub, such as the second connection that the limit test
	 * expects to be refused.
	 */
	private TDbaMsgCliManager newClient() {
		return new TDbaMsgCliManager(URI.create("tcp://127.0.0.1:" + server.getPort()));
	}

	@Test
	void connectGivesTheServerOsInfo() throws IOException {
		assertEquals("LINUX", osInfo.getOsType());
		assertEquals("6.1.0", osInfo.getOsVersion());
		assertEquals("x86_64", osInfo.getOsPlatform());
		// The non-ASCII characters check that the OS text is decoded as ISO-8859-1 and not as
		// ASCII.
		assertEquals("Servidor São Paulo", osInfo.getOsVersionInfo());

		// A server whose reply arrives in three pieces: the length, the status, then the OS text.
		byte[] text = "LINUX\0\nOS Information\nVersion: 1\nPlatform: x\nInfo: y".getBytes(StandardCharsets.ISO_8859_1);
		// Backlog 1 on the loopback address only; a single client connects here.
		try (ServerSocket inPieces = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread replier = new Thread(() -> {
				try (Socket s = inPieces.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					DataOutputStream out = new DataOutputStream(s.getOutputStream());
					// Reads and discards the client's 12-byte handshake request before replying.
					in.readFully(new byte[12]);
					// The length counts its own 4 bytes, the 2-byte status and the text. The
					// 52-byte text gives 4 + 2 + 52 = 58.
					out.writeInt(4 + 2 + text.length);
					out.flush();
					// The pauses between flushes let the length, the status and the text arrive as
					// separate reads, so the client must keep reading until it has the whole
					// reply.
					Thread.sleep(20);
					out.writeShort(0);
					out.flush();
					Thread.sleep(20);
					out.write(text);
					out.flush();
					// Blocks until the client closes or the socket is torn down, so the connection
					// stays open while the client parses.
					in.read();
				} catch (IOException | InterruptedException closed) {
					// the test is over
				}
			});
			// Daemon, so a replier stuck in accept or read cannot keep the JVM alive.
			replier.setDaemon(true);
			replier.start();
			// The OS type is expected to be the text before the zero byte, and version, platform
			// and info the values of the "Version:", "Platform:" and "Info:" lines.
			ServerOsInfo info = new TDbaMsgCliManager(URI.create("tcp://127.0.0.1:" + inPieces.getLocalPort())).connect(SrvConnType.CLIENT);
			assertEquals(List.of("LINUX", "1", "x", "y"),
					List.of(info.getOsType(), info.getOsVersion(), info.getOsPlatform(), info.getOsVersionInfo()));
		}
	}

	@Test
	void disconnectEndsTheConnection() {
		assertTrue(client.isConnected());
		// A pulse succeeds only while the connection is up; it is checked before disconnecting.
		assertTrue(client.pulseServer());
		client.disconnect();
		assertFalse(client.isConnected());
	}

	@Test
	void connectRefusedWithAStatus() throws IOException {
		// The client from setup already fills the single slot, so the second connect is refused.
		// The IOException message is expected to end with the stub's limit status code.
		server.setMaxConnections(1);
		IOException e = assertThrows(IOException.class, () -> newClient().connect(SrvConnType.MONITOR));
		assertTrue(e.getMessage().endsWith(String.valueOf(TopServerStub.ST_CONNECTION_LIMIT)), e.getMessage());

		// A server that closes the connection without replying to the handshake.
		try (ServerSocket silent = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
			// Accepts and closes every connection at once. The loop ends when the ServerSocket
			// closes and accept throws.
			Thread closer = new Thread(() -> {
				try {
					while (true) {
						silent.accept().close();
					}
				} catch (IOException closed) {
					// the test is over
				}
			});
			closer.setDaemon(true);
			closer.start();
			// This client never connects; validConnection is expected to reach the server on its
			// own and hit the same end of stream.
			TDbaMsgCliManager toSilent = new TDbaMsgCliManager(URI.create("tcp://127.0.0.1:" + silent.getLocalPort()));
			// assertTimeoutPreemptively runs the call on another thread and rethrows what it
			// throws, so assertThrows sees the EOFException. The 5-second limit turns a hang into
			// a failure.
			assertThrows(EOFException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(5),
					() -> toSilent.connect(SrvConnType.MONITOR)));
			assertThrows(EOFException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(5),
					() -> toSilent.validConnection("MSSQL", "P12", true)));
		}
	}

	@Test
	void validConnectionChecksTheAliasAndTheEnabledState() throws IOException {
		// P12 is a known alias and P99 is not. Once connections are disabled, even the known alias
		// is rejected.
		assertTrue(client.validConnection("MSSQL", "P12", true));
		assertFalse(client.validConnection("MSSQL", "P99", true));
		assertTrue(client.setConnectionEnabled(false));
		assertFalse(client.validConnection("MSSQL", "P12", true));
	}

	@Test
	void usersAndKillUser() {
		List<List<String>> users = client.getUsers();
		// The seed has three sessions; the third is the monitor connection itself, thread 1003.
		assertEquals(3, users.size());
		assertEquals(List.of("1001", "joao", "billing", "wks01", "MSSQL/P12"), users.get(0));
		assertEquals(List.of("1002", "maria", "stock", "wks02", "MSSQL/P12"), users.get(1));
		assertEquals("monitor", users.get(2).get(1));

		// The kill succeeds once; the second call fails because thread 1002 is gone. Threads 1001
		// and 1003 remain, in that order.
		assertTrue(client.killUser("1002"));
		assertFalse(client.killUser("1002"));
		assertEquals(List.of("1001", "1003"), client.getUsers().stream().map(u -> u.get(0)).toList());
	}

	@Test
	void readLogAndClearLog() {
		String log = client.readLog();
		assertTrue(log.startsWith("2024-03-15T08:00:00 server started\n"), log);
		assertTrue(log.contains("monitor connected, thread 1003"), log);
		client.clearLog();
		// A cleared log reads back as an empty string, not null.
		assertEquals("", client.readLog());
	}

	@Test
	void diagLogAndDiagFile() {
		String diag = client.getDiagLog();
		assertTrue(diag.contains("Build: 20240315-stand-in"), diag);
		assertTrue(diag.contains("Users: 3"), diag);
		assertEquals("deadlock between threads 1001 and 1002 on CUSTOMERS", client.getDiagFile("diag-0001.log"));
		// An unknown diag file name also gives an empty string.
		assertEquals("", client.getDiagFile("missing.log"));
	}

	@Test
	void licenceIsRefusedAndEmpty() {
		// The licence is refused, and the licence info stays three zeros with type 0.
		assertFalse(client.setLicense("ABCD-1234-EFGH"));
		assertArrayEquals(new Integer[] { 0, 0, 0 }, client.getLicenseInfo());
		assertEquals(0, client.getLicenseType());
	}

	@Test
	void sqlTraceOfAThread() {
		assertTrue(client.startTrace("1001"));
		// Thread 1001 has two traced statements, matching the two lines of the returned trace.
		assertEquals(2, client.traceCount("1001"));

		TraceReturn trace = client.getTrace("1001");
		assertTrue(trace.isOperationOk());
		// The trace time is compared exactly; 0.75 is representable in binary.
		assertEquals(0.75, trace.getTraceTime());
		assertEquals(CUSTOMERS_SELECT + "\n" + CUSTOMERS_UPDATE, trace.getReturnMessage());

		ServerReturn stopped = client.stopTrace("1001");
		assertTrue(stopped.isOperationOk());
		assertEquals(CUSTOMERS_SELECT + "\n" + CUSTOMERS_UPDATE, stopped.getReturnMessage());
		// Once tracing has stopped, a second stopTrace returns null.
		assertNull(client.stopTrace("1001"));
	}

	@Test
	void sqlTraceOfAnUnknownThread() {
		// An unknown thread: start fails, the count is 0, getTrace still returns an object but
		// with isOperationOk false, and stopTrace returns null.
		assertFalse(client.startTrace("4242"));
		assertEquals(0, client.traceCount("4242"));
		assertFalse(client.getTrace("4242").isOperationOk());
		assertNull(client.stopTrace("4242"));
	}

	@Test
	void serverIniReadAndWrite() throws Exception {
		String ini = client.getServerIni();
		// The ini uses CRLF line ends; the seed already has the P12 section.
		assertTrue(ini.contains("[MSSQL/P12]\r\nServer=127.0.0.1\r\n"), ini);
		assertFalse(client.validConnection("ORACLE", "P11", true));

		// The new section adds the P11 alias. Its non-ASCII description checks that the text
		// survives the write and read unchanged.
		String written = ini + "[ORACLE/P11]\r\nServer=127.0.0.1\r\nDescricao=Produção São João\r\n";
		assertTrue(client.writeServerIni(new StringBuilder(written)));
		assertEquals(written, client.getServerIni());
		// validConnection now accepts P11, so the alias check reads the ini that writeServerIni
		// replaced.
		assertTrue(client.validConnection("ORACLE", "P11", true));
	}

	@Test
	void connectionEnableAndDisable() {
		// Connections start enabled; each toggle reports success and is visible at once.
		assertTrue(client.isConnectionEnabled());
		assertTrue(client.setConnectionEnabled(false));
		assertFalse(client.isConnectionEnabled());
		assertTrue(client.setConnectionEnabled(true));
		assertTrue(client.isConnectionEnabled());
	}

	@Test
	void miscLockInfoAndBuild() {
		assertArrayEquals(new double[] { 512.5, 0.75 }, client.getMiscInfo());
		// One lock per line, with fields separated by ';'.
		assertEquals("CUSTOMERS;42;1001;joao\nORDERS;7;1002;maria", client.getLockInfo());
		assertEquals("20240315-stand-in", client.getBuild());
	}
}
