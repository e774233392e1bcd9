// Stands in for the TOP database server, which can't be had here: a small TCP server on loopback that
// speaks the client's protocol (shared/notes/top-protocol.md §5) and answers from the state it holds,
// seeded from a small file. It holds no licence and refuses every key.
package stubs.top;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TopServerStub implements AutoCloseable {

	/** The seed on the classpath, used when no seed file is given. */
	public static final String SEED_RESOURCE = "/stubs/top/top-seed.properties";

	private static final byte[] SIGNATURE = { (byte) 0xAE, 'T', 'O', 'P', (byte) 0xAE, 0 };
	private static final Charset TEXT = StandardCharsets.ISO_8859_1;
	private static final Charset INI = StandardCharsets.ISO_8859_1;

	// Status words: 0 is success, anything else a refusal.
	private static final int ST_NOT_FOUND = 1;
	private static final int ST_DISABLED = 2;
	private static final int ST_BAD_REQUEST = 3;
	private static final int ST_UNKNOWN_ALIAS = 4;
	private static final int ST_NO_LICENCE = 5;
	/** The status a connect gets past the connection limit (see setMaxConnections). */
	public static final int ST_CONNECTION_LIMIT = 6;
	private static final int ST_UNKNOWN_OP = 0xFFFF;

	private static final int OP_INFO = 64, OP_STARTTRACE = 66, OP_STOPTRACE = 67, OP_TRACECOUNT = 68,
			OP_GETTRACE = 69, OP_KILLUSER = 70, OP_READLOG = 71, OP_CLEARLOG = 72, OP_LICENSEINFO = 75,
			OP_SETLICENSE = 76, OP_LICENSETYPE = 80, OP_LOCKINFO = 81, OP_SET_CONNECTION_ENABLED = 82,
			OP_IS_CONNECTION_ENABLED = 83, OP_GETDIAGLOG = 128, OP_GETDIAGFILE = 129, OP_GETMISCINFO = 130,
			OP_READBUFFERINI = 131, OP_WRITEBUFFERINI = 132, OP_BUILD = 240, OP_DISCONNECT = 254;

	/** One statement a seeded user runs, with the seconds it takes. */
	private record Statement(double seconds, String sql) {
	}

	/** A row of the user list; live is the socket of a monitor connection, null for a seeded user. */
	private static final class User {
		final List<String> columns;
		final List<Statement> workload;
		final Socket live;

		User(List<String> columns, List<Statement> workload, Socket live) {
			this.columns = columns;
			this.workload = workload;
			this.live = live;
		}
	}

	private static final class Trace {
		boolean active = true;
		final List<Statement> statements = new ArrayList<>();
	}

	// State, guarded by this.
	private final String build;
	private final String osType, osVersion, osPlatform, osInfo;
	private final List<String> log = new ArrayList<>();
	private byte[] ini;
	private boolean enabled;
	private int maxConnections;
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Trace> traces = new HashMap<>();
	private final Map<String, String> diagFiles = new TreeMap<>();
	private final List<String[]> locks = new ArrayList<>();
	private final double appMem, loadAvg;
	private int nextThreadId;

	private final ServerSocket server;
	private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

	private TopServerStub(Properties seed, int port) throws IOException {
		build = seed.getProperty("build", "");
		osType = seed.getProperty("os.type", "");
		osVersion = seed.getProperty("os.version", "");
		osPlatform = seed.getProperty("os.platform", "");
		osInfo = seed.getProperty("os.info", "");
		enabled = Boolean.parseBoolean(seed.getProperty("connections.enabled", "true"));
		maxConnections = Integer.parseInt(seed.getProperty("max.connections", "0"));
		appMem = Double.parseDouble(seed.getProperty("misc.appmem", "0"));
		loadAvg = Double.parseDouble(seed.getProperty("misc.loadavg", "0"));
		ini = seed.getProperty("ini", "").getBytes(INI);
		log.addAll(numbered(seed, "log.").values());
		int maxId = 0;
		for (Map.Entry<Integer, String> e : numbered(seed, "user.").entrySet()) {
			String tid = String.valueOf(e.getKey());
			List<String> cols = new ArrayList<>();
			cols.add(tid);
			cols.addAll(Arrays.asList(e.getValue().split(";")));
			List<Statement> work = new ArrayList<>();
			for (String s : numbered(seed, "sql." + tid + ".").values()) {
				int cut = s.indexOf(';');
				work.add(new Statement(Double.parseDouble(s.substring(0, cut)), s.substring(cut + 1)));
			}
			users.put(tid, new User(cols, work, null));
			maxId = Math.max(maxId, e.getKey());
		}
		nextThreadId = maxId + 1;
		for (String l : numbered(seed, "lock.").values()) {
			locks.add(l.split(";"));
		}
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("diag.file.")) {
				diagFiles.put(key.substring("diag.file.".length()), seed.getProperty(key));
			}
		}
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread acceptor = new Thread(this::acceptLoop, "top-stub-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = a free port) with the seed from the classpath. */
	public static TopServerStub start(int port) throws IOException {
		try (InputStream in = TopServerStub.class.getResourceAsStream(SEED_RESOURCE)) {
			if (in == null) {
				throw new IOException("seed not on the classpath: " + SEED_RESOURCE);
			}
			return start(port, in);
		}
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = a free port) with the seed from a file. */
	public static TopServerStub start(int port, Path seedFile) throws IOException {
		try (InputStream in = Files.newInputStream(seedFile)) {
			return start(port, in);
		}
	}

	private static TopServerStub start(int port, InputStream seed) throws IOException {
		Properties p = new Properties();
		p.load(seed);
		return new TopServerStub(p, port);
	}

	/** Usage: TopServerStub port [seed file] */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java stubs.top.TopServerStub port [seed file]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		TopServerStub stub = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
		System.out.println("TOP server stand-in listening on 127.0.0.1:" + stub.getPort());
		Thread.currentThread().join();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/**
	 * Sets how many monitor connections the stand-in accepts at once (0 = no limit); a connect past
	 * the limit is refused with a status.
	 */
	public synchronized void setMaxConnections(int max) {
		maxConnections = max;
	}

	@Override
	public void close() {
		closeQuietly(server);
		for (Socket s : sockets) {
			closeQuietly(s);
		}
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				s.setTcpNoDelay(true);
				sockets.add(s);
				Thread t = new Thread(() -> serve(s), "top-stub-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		String tid = null;
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			if (in.readInt() != 0) {
				return;
			}
			byte[] sig = new byte[SIGNATURE.length];
			in.readFully(sig);
			if (!Arrays.equals(sig, SIGNATURE)) {
				return;
			}
			int a = in.readUnsignedByte(), b = in.readUnsignedByte();
			if (a == '0' && b == '0') {
				checkClient(in, out);
				return;
			}
			if (a != '0' || b != '1') {
				return;
			}
			tid = registerMonitor(s);
			if (tid == null) {
				out.write(frame(status(ST_CONNECTION_LIMIT)));
				out.flush();
				return;
			}
			byte[] text = (osType + "\0\nOS Information\nVersion: " + osVersion + "\nPlatform: " + osPlatform
					+ "\nInfo: " + osInfo).getBytes(TEXT);
			Reply ok = new Reply();
			ok.u16(0);
			ok.raw(text);
			out.write(frame(ok));
			out.flush();
			frameLoop(s, tid, in, out);
		} catch (IOException e) {
			// the peer went away (the client closes with a reset)
		} finally {
			if (tid != null) {
				dropUser(tid, "disconnected");
			}
			sockets.remove(s);
			closeQuietly(s);
		}
	}

	/** The "00" handshake of validConnection: alias, program, OS user, host, then one byte. */
	private void checkClient(DataInputStream in, OutputStream out) throws IOException {
		String conn = readString(in, TEXT);
		readString(in, TEXT);
		readString(in, TEXT);
		readString(in, TEXT);
		in.readUnsignedByte();
		int st;
		synchronized (this) {
			if (!enabled) {
				st = ST_DISABLED;
			} else if (!conn.startsWith("@!!@") || conn.indexOf('/') < 0) {
				st = ST_BAD_REQUEST;
			} else if (!iniSections().contains(conn.substring(4).toUpperCase())) {
				st = ST_UNKNOWN_ALIAS;
			} else {
				st = 0;
			}
		}
		out.write(frame(status(st)));
		out.flush();
	}

	private synchronized String registerMonitor(Socket s) {
		long live = users.values().stream().filter(u -> u.live != null).count();
		if (maxConnections > 0 && live >= maxConnections) {
			log("connection refused from " + s.getInetAddress().getHostAddress() + ": limit of " + maxConnections
					+ " reached");
			return null;
		}
		String tid = String.valueOf(nextThreadId++);
		users.put(tid, new User(List.of(tid, "monitor", s.getInetAddress().getHostAddress()), List.of(), s));
		log("monitor connected, thread " + tid);
		return tid;
	}

	private synchronized boolean dropUser(String tid, String why) {
		if (users.remove(tid) == null) {
			return false;
		}
		traces.remove(tid);
		locks.removeIf(l -> l.length > 2 && l[2].equals(tid));
		log("thread " + tid + " " + why);
		return true;
	}

	private void frameLoop(Socket s, String tid, DataInputStream in, OutputStream out) throws IOException {
		while (true) {
			long len = in.readInt() & 0xFFFFFFFFL;
			if (len < 6) {
				return;
			}
			byte[] msg = new byte[(int) (len - 4)];
			in.readFully(msg);
			int op = ((msg[0] & 0xFF) << 8) | (msg[1] & 0xFF);
			if (op == OP_DISCONNECT) {
				return;
			}
			DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(msg, 2, msg.length - 2));
			List<Socket> toClose = new ArrayList<>();
			Reply r = handle(op, body, toClose);
			out.write(frame(r));
			out.flush();
			for (Socket k : toClose) {
				closeQuietly(k);
			}
			if (toClose.contains(s)) {
				return;
			}
		}
	}

	private synchronized Reply handle(int op, DataInputStream body, List<Socket> toClose) throws IOException {
		Reply r = new Reply();
		switch (op) {
		case OP_BUILD -> r.string(build);
		case OP_INFO -> {
			List<String> rows = new ArrayList<>();
			for (User u : users.values()) {
				rows.add(String.join("\u0002", u.columns));
			}
			r.i32(rows.size());
			r.string(String.join("\u0001", rows));
		}
		case OP_KILLUSER -> {
			String tid = readString(body, TEXT);
			User u = users.get(tid);
			if (u != null && dropUser(tid, "killed")) {
				if (u.live != null) {
					toClose.add(u.live);
				}
				r.u16(0);
			} else {
				r.u16(ST_NOT_FOUND);
			}
		}
		case OP_READLOG -> {
			r.u16(0);
			r.string(String.join("\n", log));
		}
		case OP_CLEARLOG -> log.clear();
		case OP_SETLICENSE -> {
			readString(body, TEXT);
			log("licence key refused: no licence held");
			r.u16(ST_NO_LICENCE);
		}
		case OP_LICENSEINFO -> {
			r.i32(0);
			r.u16(0);
			r.u16(0);
		}
		case OP_LICENSETYPE -> r.u16(ST_NO_LICENCE);
		case OP_STARTTRACE -> {
			String tid = readString(body, TEXT);
			User u = users.get(tid);
			if (u == null) {
				r.u16(ST_NOT_FOUND);
			} else {
				// No database runs here: the statements the seeded user runs are recorded as it is traced.
				Trace t = new Trace();
				t.statements.addAll(u.workload);
				traces.put(tid, t);
				log("trace started for thread " + tid);
				r.u16(0);
			}
		}
		case OP_TRACECOUNT -> {
			Trace t = traces.get(readString(body, TEXT));
			r.u16(t == null ? 0 : Math.min(t.statements.size(), 0xFFFF));
		}
		case OP_GETTRACE -> {
			Trace t = traces.get(readString(body, TEXT));
			int max = body.readInt();
			if (t == null) {
				r.u16(ST_NOT_FOUND);
			} else {
				byte[] text = traceText(t).getBytes(TEXT);
				r.u16(0);
				r.f64(t.statements.stream().mapToDouble(Statement::seconds).sum());
				r.raw(Arrays.copyOf(text, Math.max(0, Math.min(text.length, max - 1))));
				r.u8(0);
			}
		}
		case OP_STOPTRACE -> {
			String tid = readString(body, TEXT);
			Trace t = traces.get(tid);
			if (t == null || !t.active) {
				r.u16(ST_NOT_FOUND);
			} else {
				t.active = false;
				log("trace stopped for thread " + tid);
				r.u16(0);
				r.string(traceText(t));
			}
		}
		case OP_IS_CONNECTION_ENABLED -> {
			r.u16(0);
			r.u8(enabled ? 1 : 0);
		}
		case OP_SET_CONNECTION_ENABLED -> {
			int state = body.readUnsignedShort();
			if (state > 1) {
				r.u16(ST_BAD_REQUEST);
			} else {
				enabled = state == 1;
				log("connections " + (enabled ? "enabled" : "disabled"));
				r.u16(0);
			}
		}
		case OP_GETDIAGLOG -> {
			r.u16(0);
			r.string(diagLog());
		}
		case OP_GETDIAGFILE -> {
			String text = diagFiles.get(readString(body, TEXT));
			if (text == null) {
				r.u16(ST_NOT_FOUND);
			} else {
				r.u16(0);
				r.string(text);
			}
		}
		case OP_LOCKINFO -> {
			List<String> lines = new ArrayList<>();
			for (String[] l : locks) {
				User u = users.get(l[2]);
				lines.add(l[0] + ";" + l[1] + ";" + l[2] + ";" + (u == null ? "" : u.columns.get(1)));
			}
			r.u16(0);
			r.string(String.join("\n", lines));
		}
		case OP_GETMISCINFO -> {
			r.u16(0);
			r.f64(appMem);
			r.f64(loadAvg);
		}
		case OP_READBUFFERINI -> {
			r.u16(0);
			r.raw(ini);
			r.u8(0);
		}
		case OP_WRITEBUFFERINI -> {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int c; (c = body.read()) > 0;) {
				b.write(c);
			}
			ini = b.toByteArray();
			log("server ini written, " + ini.length + " bytes");
			r.u16(0);
		}
		default -> r.u16(ST_UNKNOWN_OP);
		}
		return r;
	}

	private static String traceText(Trace t) {
		List<String> lines = new ArrayList<>();
		for (Statement st : t.statements) {
			lines.add(st.sql());
		}
		return String.join("\n", lines);
	}

	private String diagLog() {
		long live = users.values().stream().filter(u -> u.live != null).count();
		long tracing = traces.values().stream().filter(t -> t.active).count();
		return "Build: " + build + "\nConnections enabled: " + (enabled ? "yes" : "no") + "\nUsers: " + users.size()
				+ "\nMonitor connections: " + live + "\nActive traces: " + tracing + "\nLocks: " + locks.size();
	}

	/** Upper-cased names of the ini's [sections]. */
	private List<String> iniSections() {
		List<String> names = new ArrayList<>();
		for (String line : new String(ini, INI).split("\r?\n")) {
			String l = line.trim();
			if (l.startsWith("[") && l.endsWith("]")) {
				names.add(l.substring(1, l.length() - 1).trim().toUpperCase());
			}
		}
		return names;
	}

	private void log(String line) {
		log.add(LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + " " + line);
	}

	/** Values of prefixN keys, ordered by N. */
	private static TreeMap<Integer, String> numbered(Properties p, String prefix) {
		TreeMap<Integer, String> m = new TreeMap<>();
		for (String key : p.stringPropertyNames()) {
			String rest = key.substring(Math.min(prefix.length(), key.length()));
			if (key.startsWith(prefix) && rest.matches("\\d+")) {
				m.put(Integer.parseInt(rest), p.getProperty(key));
			}
		}
		return m;
	}

	private static String readString(DataInputStream in, Charset cs) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) > 0) {
			b.write(c);
		}
		if (c < 0 && b.size() == 0) {
			throw new EOFException();
		}
		return b.toString(cs);
	}

	private static Reply status(int st) throws IOException {
		Reply r = new Reply();
		r.u16(st);
		return r;
	}

	/** Length (counting its own 4 bytes) + payload, to be sent in one write. */
	private static byte[] frame(Reply r) throws IOException {
		byte[] payload = r.bytes.toByteArray();
		ByteArrayOutputStream f = new ByteArrayOutputStream(payload.length + 4);
		new DataOutputStream(f).writeInt(payload.length + 4);
		f.write(payload);
		return f.toByteArray();
	}

	private static void closeQuietly(AutoCloseable c) {
		try {
			c.close();
		} catch (Exception e) {
			// already closed
		}
	}

	/** A reply payload, big-endian. */
	private static final class Reply {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		void u8(int v) throws IOException {
			out.writeByte(v);
		}

		void u16(int v) throws IOException {
			out.writeShort(v);
		}

		void i32(int v) throws IOException {
			out.writeInt(v);
		}

		void f64(double v) throws IOException {
			out.writeDouble(v);
		}

		void raw(byte[] b) throws IOException {
			out.write(b);
		}

		void string(String s) throws IOException {
			out.write(s.getBytes(TEXT));
			out.writeByte(0);
		}
	}
}
