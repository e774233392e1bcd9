// Stand-in for the application server, which can't be had here: listener, settings and dispatch.
package stubs.appserver;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * Small TCP server on loopback that answers the client's requests (frames of
 * notes/appserver-protocol.md §5) from its settings, its data files, a root folder on disk and
 * state in memory. One thread per connection ({@link Session}).
 *
 * <p>Start: {@code java -cp stubs/target/classes stubs.appserver.AppServerStub <port> <rootFolder>}
 * (port 0 = a free port). In tests: {@code AppServerStub.start(0, root)}, {@link #getPort()},
 * {@link #close()}.
 *
 * <p>How to add handlers: write a class {@code XxxJobs implements Jobs} in this package whose
 * {@code register(server)} calls {@code server.register(requestId, (session, in) -> ...)} for each
 * request id it answers, and add {@code XxxJobs::new} to {@link #JOBS}. A handler reads the
 * request with {@link WireIn} and returns the reply payload built with {@link WireOut} (or null
 * when no reply frame is due). It can push server-initiated messages first with
 * {@link Session#push} / {@link Session#pushAndAwait} (the latter returns the client's answer and,
 * while it waits, serves the requests the client sends meanwhile through the same table); to act
 * after replying it calls {@link Session#reply} itself and returns null.
 * State: {@link #state(Class, Supplier)} for the whole server, {@link Session#state} per
 * connection; settings with {@link #setting(String)}; files under {@link #resolve(String)}.
 */
public final class AppServerStub implements Closeable {
	/** The groups of handlers, in registration order. */
	static final List<Supplier<Jobs>> JOBS = List.of(
			ConnectionJobs::new,
			SessionJobs::new,
			InfoJobs::new,
			MonitorJobs::new,
			FileJobs::new,
			DictionaryJobs::new,
			RemoteCallJobs::new,
			TemplateJobs::new,
			CompileJobs::new,
			RepositoryJobs::new,
			PatchJobs::new,
			DebugJobs::new);

	private static final String RESOURCES = "/stubs/appserver/";

	private final Properties settings = new Properties();
	private final Path root;
	private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
	private final Map<Class<?>, Object> state = new ConcurrentHashMap<>();
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final AtomicLong nextThreadId = new AtomicLong(1);
	private final CountDownLatch stopped = new CountDownLatch(1);
	private final ServerSocket serverSocket;

	private AppServerStub(int port, Path root) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		Files.createDirectories(this.root);
		try (Reader r = new InputStreamReader(openResource("settings.properties"), StandardCharsets.UTF_8)) {
			settings.load(r);
		}
		nextThreadId.set(Long.parseLong(setting("firstThreadId")));
		for (Supplier<Jobs> jobs : JOBS) {
			jobs.get().register(this);
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Starts listening on loopback at the port (0 = a free one), serving files under root. */
	public static AppServerStub start(int port, Path root) throws IOException {
		AppServerStub server = new AppServerStub(port, root);
		Thread acceptor = new Thread(server::acceptLoop, "appserver-stub-accept");
		acceptor.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: AppServerStub <port> <rootFolder>");
			System.exit(2);
		}
		AppServerStub server = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("application-server stand-in on " + InetAddress.getLoopbackAddress().getHostAddress()
				+ ":" + server.getPort() + ", root " + server.getRoot());
		server.stopped.await();
	}

	private void acceptLoop() {
		try {
			while (!serverSocket.isClosed()) {
				Socket socket = serverSocket.accept();
				Session session = new Session(this, socket, nextThreadId.getAndIncrement());
				sessions.add(session);
				Thread t = new Thread(session, "appserver-stub-conn-" + session.threadId());
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			if (!serverSocket.isClosed()) {
				log("accept failed: " + e);
			}
		} finally {
			stopped.countDown();
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public Path getRoot() {
		return root;
	}

	/** Stops accepting connections; live ones go on until they end. */
	public void stopListening() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Stops listening and ends every live connection. */
	@Override
	public void close() {
		stopListening();
		for (Session s : sessions) {
			s.close();
		}
	}

	/** Registers (or replaces) the handler of a request id. */
	public void register(int requestId, Handler handler) {
		handlers.put(requestId, handler);
	}

	Handler handler(int requestId) {
		return handlers.get(requestId);
	}

	/** A setting of settings.properties, or as last set by {@link #setSetting}. */
	public String setting(String key) {
		return settings.getProperty(key, "");
	}

	public void setSetting(String key, String value) {
		settings.setProperty(key, value);
	}

	/** State kept for the whole server by a group of handlers, created on first use. */
	public <T> T state(Class<T> type, Supplier<T> init) {
		return type.cast(state.computeIfAbsent(type, k -> init.get()));
	}

	/** The live connections. */
	public List<Session> sessions() {
		List<Session> live = new ArrayList<>();
		for (Session s : sessions) {
			if (!s.isClosed()) {
				live.add(s);
			}
		}
		return live;
	}

	void removed(Session session) {
		sessions.remove(session);
	}

	/** A data file of this stand-in (under stubs/appserver/ on the class path). */
	public static InputStream openResource(String name) {
		InputStream in = AppServerStub.class.getResourceAsStream(RESOURCES + name);
		if (in == null) {
			throw new UncheckedIOException(new IOException("missing resource " + RESOURCES + name));
		}
		return in;
	}

	/**
	 * A path the client names, under the root folder: back slashes count as separators and a
	 * leading separator or drive ("c:") is taken as the root.
	 */
	public Path resolve(String clientPath) {
		String p = clientPath == null ? "" : clientPath.replace('\\', '/');
		if (p.length() >= 2 && p.charAt(1) == ':') {
			p = p.substring(2);
		}
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return root.resolve(p).normalize();
	}

	/** The path of a file under the root as the client sees it: back slashes, leading one. */
	public String clientPath(Path file) {
		return "\\" + root.relativize(file.toAbsolutePath().normalize()).toString().replace('/', '\\');
	}

	void log(String text) {
		System.err.println("[appserver-stub] " + text);
	}
}
