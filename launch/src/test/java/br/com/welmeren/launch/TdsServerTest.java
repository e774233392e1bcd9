/*
 * Exercises the server manager and RPC connector from embedded Equinox against a fresh
 * AppServerStub for each test, in its own temp folder, whose TDSProcess reports version 4.5.6. A
 * test starts the framework only when it calls server(address), and AfterEach closes the framework
 * (if any) and then the stub. The tests cover the initial connection, a TDSProcess call, connector
 * reuse, an address nothing listens on and reconnection by the keep-alive task.
 */
package br.com.welmeren.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.protheus.connector.job.RPCCheckingTask;
import stubs.appserver.AppServerStub;
import stubs.appserver.Session;

@Timeout(60)
class TdsServerTest {

	private static final String ENV = "ENV_TDS";

	/**
	 * An instance field, so each test gets its own folder.
	 */
	@TempDir
	Path root;

	private AppServerStub stub;
	private Equinox equinox;

	@BeforeEach
	void start() throws Exception {
		stub = AppServerStub.start(0, root);
		stub.setSetting("tdsProcessVersion", "4.5.6");
	}

	@AfterEach
	void stop() throws Exception {
		// Null when a test never called server(); JUnit makes a new test instance per test, so no
		// framework carries over.
		if (equinox != null) {
			equinox.close();
		}
		stub.close();
	}

	private IAppServerInfo server(String address) throws Exception {
		// Each call starts a new framework whose server manager connects to the given address in
		// ENV.
		equinox = Equinox.start(Map.of("tds.server.address", address, "tds.server.environment", ENV));
		return equinox.service(IServerManager.class).getCurrentServer();
	}

	private IAppServerInfo server() throws Exception {
		return server("tcp://127.0.0.1:" + stub.getPort());
	}

	private static List<Object> versionParams() {
		// A new mutable list on each call, so one call can't change the arguments of the next.
		return new ArrayList<Object>(List.of("", "", 0));
	}

	@Test
	void managerGivesConfiguredServerConnected() throws Exception {
		IAppServerInfo server = server();

		assertEquals(new URI("tcp://127.0.0.1:" + stub.getPort()), server.getAddress());
		assertEquals(ENV, server.getCurrentEnvironment());
		assertEquals(stub.setting("serverType"), server.getServerType());
		assertTrue(server.isConnected());
		// Only the connection the manager opened at start is live, and its type is 1.
		assertEquals(1, stub.sessions().size());
		assertEquals(1, stub.sessions().get(0).connType());
	}

	@Test
	void connectorCallsTdsProcessAndReturnsDecodedReply() throws Exception {
		IAppServerConnector connector = ServerConnectorFactory.getConnector(server(), ConnType.RPC);
		connector.connect(ConnType.RPC);
		connector.startApp(ENV, "");

		List<?> reply = (List<?>) connector.callProcEx(ENV, "TDSProcess", versionParams());

		assertTrue(connector.isConnected());
		assertEquals("OK", reply.get(0));
		// Element 2 of the reply is the version set in start.
		assertEquals("4.5.6", reply.get(2));
	}

	@Test
	void getConnectorTwiceGivesSameConnector() throws Exception {
		IAppServerInfo server = server();

		// The factory hands back the same connector for the same server and type.
		assertSame(ServerConnectorFactory.getConnector(server, ConnType.RPC),
				ServerConnectorFactory.getConnector(server, ConnType.RPC));
	}

	@Test
	void serverWhereNothingListensIsNotConnected() throws Exception {
		int port;
		// Binding port 0 and closing at once yields a port that was free a moment ago, where
		// nothing is expected to listen.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}

		IAppServerInfo server = server("tcp://127.0.0.1:" + port);

		assertEquals(port, server.getAddress().getPort());
		assertFalse(server.isConnected());
	}

	@Test
	void keepAliveTaskReconnectsAfterDrop() throws Exception {
		IAppServerConnector connector = ServerConnectorFactory.getConnector(server(), ConnType.RPC);
		connector.connect(ConnType.RPC);
		connector.startApp(ENV, "");
		// Set only around startTask, so the task is started with a 200 ms period and the property
		// doesn't leak into other tests.
		System.setProperty("tds.server.rpc.period", "200");
		try {
			RPCCheckingTask.startTask(connector, ENV);
		} finally {
			System.clearProperty("tds.server.rpc.period");
		}
		// Passing -1 excludes no session unless one has that id.
		Session dropped = rpcSession(-1);
		// Closing the session on the stub's side drops the connection under the client.
		dropped.close();

		Session again = null;
		// Polls every 100 ms for a new ENV session; the class timeout ends the wait at 60 s.
		while (again == null) {
			Thread.sleep(100);
			again = rpcSession(dropped.threadId());
		}

		// The stub gives each accepted socket the next id, so a reconnection gets a different one.
		assertNotEquals(dropped.threadId(), again.threadId());
		assertEquals("4.5.6", ((List<?>) connector.callProcEx(ENV, "TDSProcess", versionParams())).get(2));
	}

	/** The live connection that started the application in ENV, other than the one given. */
	private Session rpcSession(long other) {
		for (Session s : stub.sessions()) {
			if (ENV.equals(s.environment()) && s.threadId() != other) {
				return s;
			}
		}
		return null;
	}
}
