// Stand-in for the application server, which can't be had here: reads the payload of one frame.
package stubs.appserver;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the wire vocabulary of the protocol (big-endian unless named "le") from a frame payload.
 */
public final class WireIn {
	private final ByteBuffer buf;

	public WireIn(byte[] payload) {
		this.buf = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
	}

	public int remaining() {
		return buf.remaining();
	}

	private void need(int n) throws EOFException {
		if (buf.remaining() < n) {
			throw new EOFException("payload too short: need " + n + ", have " + buf.remaining());
		}
	}

	/** str: ISO-8859-1 bytes up to a 00 byte or the end of the payload. */
	public String str() {
		int start = buf.position();
		int end = start;
		while (end < buf.limit() && buf.get(end) != 0) {
			end++;
		}
		String s = new String(buf.array(), start, end - start, StandardCharsets.ISO_8859_1);
		buf.position(Math.min(end + 1, buf.limit()));
		return s;
	}

	public int i32() throws EOFException {
		need(4);
		return buf.getInt();
	}

	public int i32le() throws EOFException {
		return Integer.reverseBytes(i32());
	}

	public long u32() throws EOFException {
		return i32() & 0xFFFFFFFFL;
	}

	/** h32: a thread handle, 4 bytes unsigned. */
	public long h32() throws EOFException {
		return u32();
	}

	public int u16() throws EOFException {
		need(2);
		return buf.getShort() & 0xFFFF;
	}

	public long i64() throws EOFException {
		need(8);
		return buf.getLong();
	}

	public char ch() throws EOFException {
		need(1);
		return (char) (buf.get() & 0xFF);
	}

	public boolean bool() throws EOFException {
		need(1);
		return buf.get() != 0;
	}

	public double dbl() throws EOFException {
		need(8);
		return buf.getDouble();
	}

	/** dt: days since 1899-12-30 plus the fraction of the day. */
	public double dt() throws EOFException {
		return dbl();
	}

	/** bin: i32 size, then size bytes. */
	public byte[] bin() throws EOFException {
		int n = i32();
		need(n);
		byte[] b = new byte[n];
		buf.get(b);
		return b;
	}

	/** slist: i32 count, then count strings. */
	public List<String> slist() throws EOFException {
		int n = i32();
		List<String> list = new ArrayList<>(Math.max(n, 0));
		for (int i = 0; i < n; i++) {
			list.add(str());
		}
		return list;
	}

	/**
	 * A tagged value: 'C' str → String, 'N' dbl → Double, 'L' bool → Boolean, 'A' i32 n + n
	 * values → List, 'U' → null.
	 */
	public Object value() throws IOException {
		char tag = ch();
		switch (tag) {
		case 'C':
			return str();
		case 'N':
			return dbl();
		case 'L':
			return bool();
		case 'A':
			int n = i32();
			List<Object> list = new ArrayList<>(Math.max(n, 0));
			for (int i = 0; i < n; i++) {
				list.add(value());
			}
			return list;
		case 'U':
			return null;
		default:
			throw new IOException("unknown value tag '" + tag + "'");
		}
	}
}
