// Stand-in for the application server, which can't be had here: one client connection.
package stubs.appserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * One connection, served by its own thread: the handshake, then frames until the client's closing
 * return frame or the end of the stream. Each request frame goes to the handler registered for its
 * id; the handler's reply goes back as a return frame (id 49518).
 *
 * <p>Frame, both directions: {@code i32 L, u16 0xAB21, i32 L, i32 4+payload, u16 handle, u16 id,
 * payload}, where L = 14 + payload length.
 */
public final class Session implements Runnable, Closeable {
	public static final int SIGNATURE = 0xAB21;
	/** The return id: the server's reply to a request, and the client's answer to a pushed message. */
	public static final int RETURN = 49518;

	private static final int HANDSHAKE_FIXED = 115;
	private static final int HANDSHAKE_REPLY = 539;

	private final AppServerStub server;
	private final Socket socket;
	private final long threadId;
	private final Map<Class<?>, Object> state = new ConcurrentHashMap<>();
	private final Object writeLock = new Object();
	private final LocalDateTime connectedAt = LocalDateTime.now();
	private final AtomicInteger requestCount = new AtomicInteger();

	private DataInputStream in;
	private DataOutputStream out;
	private int connType;
	private String user = "";
	private String computer = "";
	private String connector = "";
	private volatile String environment = "";
	private volatile boolean closed;

	/** Handle of the request being answered, and whether its reply went out already. */
	private int requestHandle = 1;
	private boolean replied;

	Session(AppServerStub server, Socket socket, long threadId) {
		this.server = server;
		this.socket = socket;
		this.threadId = threadId;
	}

	public AppServerStub server() {
		return server;
	}

	public long threadId() {
		return threadId;
	}

	/** The connection type byte of the handshake (1 client, 2 monitor, 3 debugger ...). */
	public int connType() {
		return connType;
	}

	public String user() {
		return user;
	}

	public String computer() {
		return computer;
	}

	public String connector() {
		return connector;
	}

	/** The environment of this connection's startApp ("" before it). */
	public String environment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public LocalDateTime connectedAt() {
		return connectedAt;
	}

	/** The number of requests served on this connection so far. */
	public int requestCount() {
		return requestCount.get();
	}

	public boolean isClosed() {
		return closed;
	}

	/** State kept for this connection by a group of handlers, created on first use. */
	public <T> T state(Class<T> type, Supplier<T> init) {
		return type.cast(state.computeIfAbsent(type, k -> init.get()));
	}

	@Override
	public void run() {
		try {
			socket.setTcpNoDelay(true);
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(socket.getOutputStream());
			handshake();
			Frame frame;
			while ((frame = readFrame()) != null && frame.id != RETURN) {
				dispatch(frame);
			}
		} catch (IOException e) {
			if (!closed) {
				server.log("connection " + threadId + " ended: " + e);
			}
		} finally {
			close();
			server.removed(this);
		}
	}

	/** Ends this connection (the client sees the stream close). */
	@Override
	public void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void handshake() throws IOException {
		byte[] fixed = new byte[HANDSHAKE_FIXED];
		in.readFully(fixed);
		connType = fixed[15] & 0xFF;
		user = zstr(fixed, 16, 32);
		computer = zstr(fixed, 82, 32);
		ByteArrayOutputStream conn = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) > 0) {
			conn.write(b);
		}
		if (b < 0) {
			throw new EOFException("handshake cut short");
		}
		connector = conn.toString(StandardCharsets.ISO_8859_1);
		in.readFully(new byte[4]);

		byte[] reply = new byte[HANDSHAKE_REPLY];
		put(reply, 0, 14, server.setting("appName"));
		reply[16] = (byte) Integer.parseInt(server.setting("osType"));
		put(reply, 18, 254, server.setting("environment"));
		put(reply, 273, 9, server.setting("computer"));
		put(reply, 283, 254, user);
		synchronized (writeLock) {
			out.write(reply);
			out.flush();
		}
	}

	private static String zstr(byte[] b, int off, int max) {
		int n = 0;
		while (n < max && b[off + n] != 0) {
			n++;
		}
		return new String(b, off, n, StandardCharsets.ISO_8859_1);
	}

	private static void put(byte[] dst, int off, int max, String s) {
		byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(b, 0, dst, off, Math.min(b.length, max));
	}

	/** One frame as read; null at a clean end of stream. */
	private static final class Frame {
		final int handle;
		final int id;
		final byte[] payload;

		Frame(int handle, int id, byte[] payload) {
			this.handle = handle;
			this.id = id;
			this.payload = payload;
		}
	}

	private Frame readFrame() throws IOException {
		int length;
		try {
			length = in.readInt();
		} catch (EOFException e) {
			return null;
		}
		int signature = in.readUnsignedShort();
		if (signature != SIGNATURE) {
			throw new IOException("bad frame signature " + Integer.toHexString(signature));
		}
		in.readInt();
		byte[] body = new byte[length - 6];
		in.readFully(body);
		if (body.length < 8) {
			throw new IOException("frame too short");
		}
		int handle = ((body[4] & 0xFF) << 8) | (body[5] & 0xFF);
		int id = ((body[6] & 0xFF) << 8) | (body[7] & 0xFF);
		byte[] payload = new byte[body.length - 8];
		System.arraycopy(body, 8, payload, 0, payload.length);
		return new Frame(handle, id, payload);
	}

	private void writeFrame(int handle, int id, byte[] payload) throws IOException {
		int length = 14 + payload.length;
		synchronized (writeLock) {
			out.writeInt(length);
			out.writeShort(SIGNATURE);
			out.writeInt(length);
			out.writeInt(4 + payload.length);
			out.writeShort(handle);
			out.writeShort(id);
			out.write(payload);
			out.flush();
		}
	}

	private void dispatch(Frame frame) throws IOException {
		Handler handler = server.handler(frame.id);
		requestCount.incrementAndGet();
		int outerHandle = requestHandle;
		boolean outerReplied = replied;
		requestHandle = frame.handle;
		replied = false;
		try {
			WireOut reply;
			if (handler == null) {
				server.log("no handler for request id " + frame.id + "; empty reply");
				reply = new WireOut();
			} else {
				reply = handler.handle(this, new WireIn(frame.payload));
			}
			if (reply != null && !replied && !closed) {
				reply(reply);
			}
		} finally {
			requestHandle = outerHandle;
			replied = outerReplied;
		}
	}

	/**
	 * Sends the reply to the request being handled now. A handler calls this itself when it must act
	 * after replying (then it returns null); otherwise it just returns its reply.
	 */
	public void reply(WireOut payload) throws IOException {
		writeFrame(requestHandle, RETURN, payload.toByteArray());
		replied = true;
	}

	/** Pushes a server-initiated message that the client does not answer. */
	public void push(int id, WireOut payload) throws IOException {
		writeFrame(1, id, payload.toByteArray());
	}

	/**
	 * Pushes a server-initiated message and returns the client's answer (its 49518 frame). Requests
	 * the client sends meanwhile (from another of its threads) are served as usual while waiting.
	 */
	public WireIn pushAndAwait(int id, WireOut payload) throws IOException {
		push(id, payload);
		Frame frame;
		while ((frame = readFrame()) != null) {
			if (frame.id == RETURN) {
				return new WireIn(frame.payload);
			}
			dispatch(frame);
		}
		throw new EOFException("connection ended before the answer to message " + id);
	}
}
