/*
 * Exercises the connection life cycle, session set-up, logins, server information, ini handling
 * and monitor jobs of TAppMsgCliManager against an AppServerFixture whose settings supply the
 * expected values. Each test gets a fresh fixture on a temporary root; fx.connect yields a
 * connected client and fx.newClient one not yet connected. Two tests go around the fixture with
 * raw sockets: a relay that splits the handshake reply, to check that the client reassembles it,
 * and a fake peer whose bad frame signature must make the client's next request fail with
 * IOException.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetWsdl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPswAdm;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsExecInClient;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMessageBox;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntPswAdm;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsSetDateFormat;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsSetEpoch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsSetTheme;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Connection, session and login, server information and monitor jobs of the application-server
 * client against the stand-in (settings in stubs/appserver/settings.properties), then the error
 * paths the client checks.
 */
@Timeout(30)
class TAppMsgCliManagerTest {
	private static final String ENV = "ENV_TEST";
	private static final String ENV_OTHER = "ENV_OTHER";

	@TempDir
	Path root;
	private AppServerFixture fx;

	@BeforeEach
	void start() throws IOException {
		fx = new AppServerFixture(root);
	}

	@AfterEach
	void stop() {
		fx.close();
	}

	/** The user-list row of the connection that started the app in this environment. */
	private static List<String> rowOf(List<List<String>> users, String environment) {
		// Column 4 of a user row is the environment; orElseThrow fails the test when no row
		// started the app there. Columns 0 to 3 address the user for kill and message calls.
		return users.stream().filter(u -> u.get(4).equals(environment)).findFirst().orElseThrow();
	}

	@Test
	void connectAndPulse() throws Exception {
		TAppMsgCliManager client = fx.newClient();
		ServerOsInfo os = client.connect(SrvConnType.CLIENT, "TCP");
		// connect returns the OS info from the handshake, and a CLIENT connection also counts as
		// monitor-connected.
		assertEquals(fx.server.setting("osType"), os.getOsType());
		assertTrue(client.isConnected(SrvConnType.CLIENT));
		assertTrue(client.isMonitorConnected());

		// the handshake reply in two pieces
		TAppMsgCliManager relayed = new TAppMsgCliManager(relayInTwoPieces(), null);
		assertEquals(fx.server.setting("osType"), relayed.connect(SrvConnType.CLIENT, "TCP").getOsType());
		assertTrue(relayed.isConnected(SrvConnType.CLIENT));
		relayed.close();
	}

	/** A relay to the stand-in that passes its first reply (the handshake's) on in two writes. */
	private URI relayInTwoPieces() throws IOException {
		// Port 0 lets the system pick a free port; a backlog of 1 is enough for the one client.
		ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			// try-with-resources closes the relay socket and both connections when copying stops.
			try (relay; Socket client = relay.accept();
					Socket server = new Socket(InetAddress.getLoopbackAddress(), fx.server.getPort())) {
				// Copies client-to-server traffic on its own daemon thread while this thread
				// handles the server-to-client side.
				Thread up = new Thread(() -> {
					try {
						client.getInputStream().transferTo(server.getOutputStream());
					} catch (IOException e) {
						// a side closed
					}
				});
				up.setDaemon(true);
				up.start();
				// Reads exactly 539 bytes, writes 10, waits 200 ms, then writes the rest, so the
				// client's first read gets only part of the reply.
				byte[] reply = server.getInputStream().readNBytes(539);
				client.getOutputStream().write(reply, 0, 10);
				Thread.sleep(200);
				client.getOutputStream().write(reply, 10, reply.length - 10);
				server.getInputStream().transferTo(client.getOutputStream());
			} catch (IOException | InterruptedException e) {
				// a side closed
			}
		});
		t.setDaemon(true);
		t.start();
		// The URI is returned at once, while the thread waits on accept until the client connects.
		return URI.create("tcp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + relay.getLocalPort());
	}

	@Test
	void closeEndsTheConnection() throws Exception {
		TAppMsgCliManager monitor = fx.connect(SrvConnType.MONITOR);
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		// The server lists both connections; after close the count drops to 1, but not at once, so
		// the loop polls every 50 ms for up to 5 seconds.
		assertEquals(2, monitor.getUsers().size());
		client.close();
		assertFalse(client.isConnected());
		long until = System.currentTimeMillis() + 5000;
		while (monitor.getUsers().size() != 1 && System.currentTimeMillis() < until) {
			Thread.sleep(50);
		}
		assertEquals(1, monitor.getUsers().size());
	}

	@Test
	void stopServerStopsListening() throws Exception {
		TAppMsgCliManager client = fx.connect(SrvConnType.MONITOR);
		// After stopServer the client is disconnected and a new connection is refused with
		// IOException.
		client.stopServer();
		assertFalse(client.isConnected());
		assertThrows(IOException.class, () -> fx.newClient().connect(SrvConnType.CLIENT, "TCP"));
	}

	@Test
	void startAppPushesTheSessionSetUp() throws Exception {
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		client.startApp(ENV, "");
		// startApp makes the server push date format, epoch, theme, a message box naming the
		// environment, and an exec-in-client whose first binary item is the environment in
		// ISO-8859-1; fx.last returns the latest message of each type.
		assertEquals(fx.server.setting("dateFormat"), fx.last(MsSetDateFormat.class).cDateFormat);
		assertEquals(Long.parseLong(fx.server.setting("epoch")), fx.last(MsSetEpoch.class).nEpoch.getValue());
		assertEquals(fx.server.setting("theme"), fx.last(MsSetTheme.class).theme);
		assertTrue(fx.last(MsMessageBox.class).cText.contains(ENV));
		MsExecInClient exec = fx.last(MsExecInClient.class);
		assertEquals(ENV, new String(exec.binList.get(0).getValue(), 0, exec.binList.get(0).getSize(),
				StandardCharsets.ISO_8859_1));

		// the answers of the listener reached the server, which shows them in the user list
		assertEquals(AppServerFixture.CLSID, rowOf(client.getUsers(), ENV).get(12));
	}

	@Test
	void loginAdmin() throws Exception {
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		String user = fx.server.setting("adminUser");
		// Correct credentials succeed with the user echoed in sValue; wrong ones fail with an
		// error text naming the user.
		MsDbgPswAdm ok = client.loginAdmin(ENV, user, fx.server.setting("adminPassword"));
		assertTrue(ok.bSuccess.getValue());
		assertEquals(user, ok.sValue);

		MsDbgPswAdm bad = client.loginAdmin(ENV, "intruder", "guess");
		assertFalse(bad.bSuccess.getValue());
		assertTrue(bad.sErrorStr.contains("intruder"), bad.sErrorStr);
	}

	@Test
	void loginMonitorAdmin() throws Exception {
		TAppMsgCliManager monitor = fx.connect(SrvConnType.MONITOR);
		MsMntPswAdm ok = monitor.loginMonitorAdmin(ENV, fx.server.setting("adminUser"),
				fx.server.setting("adminPassword"), "");
		assertTrue(ok.bSuccess.getValue());
		MsMntPswAdm bad = monitor.loginMonitorAdmin(ENV, "intruder", "guess", "");
		assertFalse(bad.bSuccess.getValue());
		assertTrue(bad.sErrorStr.contains("intruder"), bad.sErrorStr);
	}

	@Test
	void buildServerTypeAndVersion() throws Exception {
		// Set before connecting, so the client reads the new build; getApVersion returns only the
		// first character of the apVersion setting.
		fx.server.setSetting("build", "7.00.250101P");
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		assertEquals("7.00.250101P", client.getBuild());
		assertEquals(fx.server.setting("serverType"), client.getServerType());
		assertEquals(fx.server.setting("apVersion").charAt(0), client.getApVersion());
	}

	@Test
	void serverIniIsReadBackAsWritten() throws Exception {
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		assertTrue(client.getServerIni().contains("[general]"));
		// The ini holds a non-ASCII path, so the exact round trip also checks its encoding;
		// getCompileParameters reads compileparameters from the general section.
		String ini = "[general]\ncompileparameters=-D TESTE\n\n[" + ENV + "]\nsourcepath=\\fontes\\área\n";
		assertTrue(client.writeServerIni(ini));
		assertEquals(ini, client.getServerIni());
		assertEquals("-D TESTE", client.getCompileParameters());

		// Without that key getCompileParameters throws, with the key's name in the message.
		client.writeServerIni("[" + ENV + "]\n");
		Exception none = assertThrows(Exception.class, client::getCompileParameters);
		assertTrue(none.getMessage().contains("compileparameters"), none.getMessage());
	}

	@Test
	void temporaryServerDirIsUnderTheRoot() throws Exception {
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		// The temporary folder is named after the environment and already exists under the root.
		String dir = client.getTemporaryServerDir(ENV);
		assertTrue(dir.endsWith(ENV), dir);
		assertTrue(Files.isDirectory(fx.file(dir)));
	}

	@Test
	void wsdlIsReadFromTheRoot() throws Exception {
		Path wsdl = root.resolve("ws/Customer.wsdl");
		Files.createDirectories(wsdl.getParent());
		Files.writeString(wsdl, "<definitions name=\"Customer\"/>");
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);

		// The URL's path is looked up under the root, so /ws/Customer.wsdl maps to
		// ws/Customer.wsdl; a missing file gives bStatus false and a message naming it.
		MsDbgGetWsdl found = client.getWsdl(ENV, "http://appserver/ws/Customer.wsdl");
		assertTrue(found.bStatus.getValue());
		assertEquals("<definitions name=\"Customer\"/>", found.message);

		MsDbgGetWsdl missing = client.getWsdl(ENV, "http://appserver/ws/Supplier.wsdl");
		assertFalse(missing.bStatus.getValue());
		assertTrue(missing.message.contains("Supplier.wsdl"), missing.message);
	}

	@Test
	void usersAndMessageToUser() throws Exception {
		TAppMsgCliManager monitor = fx.connect(SrvConnType.MONITOR);
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		client.startApp(ENV, "");

		List<String> row = rowOf(monitor.getUsers(), ENV);
		assertEquals(fx.server.setting("serverName"), row.get(3));
		// Column 2 of the row is parsed as the handle number; after the message, column 9 reads 1
		// and column 10 holds the text.
		monitor.sendMessageToUser(row.get(0), row.get(1), new MsHandleT(Long.parseLong(row.get(2))), row.get(3),
				"O servidor será reiniciado");

		List<String> after = rowOf(monitor.getUsers(), ENV);
		assertEquals("1", after.get(9));
		assertEquals("O servidor será reiniciado", after.get(10));
	}

	@Test
	void killUserAndKillUserImmediateCloseThatConnection() throws Exception {
		TAppMsgCliManager monitor = fx.connect(SrvConnType.MONITOR);
		TAppMsgCliManager client = fx.connect(SrvConnType.CLIENT);
		client.startApp(ENV, "");
		TAppMsgCliManager other = fx.connect(SrvConnType.CLIENT);
		other.startApp(ENV_OTHER, "");

		List<String> row = rowOf(monitor.getUsers(), ENV);
		// Killing ENV's row drops the count from 3 to 2, and the killed client's next request
		// fails with IOException; killUserImmediate then does the same for ENV_OTHER, leaving only
		// the monitor.
		monitor.killUser(row.get(0), row.get(1), Integer.parseInt(row.get(2)), row.get(3));
		assertEquals(2, monitor.getUsers().size());
		assertThrows(IOException.class, client::getBuild);

		row = rowOf(monitor.getUsers(), ENV_OTHER);
		monitor.killUserImmediate(row.get(0), row.get(1), Integer.parseInt(row.get(2)), row.get(3));
		assertEquals(1, monitor.getUsers().size());
		assertThrows(IOException.class, other::getBuild);
	}

	@Test
	void connectionStatusIsHeld() throws Exception {
		TAppMsgCliManager monitor = fx.connect(SrvConnType.MONITOR);
		assertTrue(monitor.getConnectionStatus());
		// setConnectionStatus(false) shows through both getters, and true restores them.
		monitor.setConnectionStatus(false);
		assertFalse(monitor.getConnectionStatus());
		assertFalse(monitor.getMonitorConnectionStatus());
		monitor.setConnectionStatus(true);
		assertTrue(monitor.getMonitorConnectionStatus());
	}

	@Test
	void notConnected() {
		TAppMsgCliManager client = fx.newClient();
		// A client never connected throws IllegalStateException rather than an I/O error.
		assertThrows(IllegalStateException.class, client::getBuild);
	}

	@Test
	void frameWithABadSignature() throws Exception {
		// A local server socket replaces the fixture; the peer runs on a daemon thread so a stuck
		// read cannot keep the JVM alive.
		try (ServerSocket fake = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> answerWithBadSignature(fake));
			peer.setDaemon(true);
			peer.start();
			TAppMsgCliManager client = new TAppMsgCliManager(
					URI.create("tcp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + fake.getLocalPort()),
					null);
			// connect succeeds because the peer takes the handshake; the failure appears only on
			// the first request.
			client.connect(SrvConnType.CLIENT, "TCP");
			assertThrows(IOException.class, client::getBuild);
			client.close();
		}
	}

	/** A peer that takes the handshake, then answers the first request with signature 0x1234. */
	private static void answerWithBadSignature(ServerSocket fake) {
		try (Socket s = fake.accept()) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			// Reads a fixed 115 bytes, a zero-ended name, then 4 more bytes, and answers with 539
			// zero bytes.
			in.readFully(new byte[115]);
			while (in.read() > 0) {
				// the connector name
			}
			in.readFully(new byte[4]);
			out.write(new byte[539]);
			// Reads the first request as a 4-byte big-endian length and that many bytes, then
			// replies with a frame whose signature field is 0x1234.
			int length = in.readInt();
			in.readFully(new byte[length]);
			out.writeInt(14);
			out.writeShort(0x1234);
			out.writeInt(14);
			out.writeInt(4);
			out.writeShort(1);
			out.writeShort(49518);
			out.flush();
			// Drains input until the client closes, keeping the socket open while the client reads
			// the bad reply.
			while (in.read() >= 0) {
				// until the client closes
			}
		} catch (IOException e) {
			// the client reset the connection
		}
	}
}
