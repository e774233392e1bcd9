// Stand-in for the application server, which can't be had here: builds the payload of one frame.
package stubs.appserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * Writes the wire vocabulary of the protocol (big-endian unless named "le"). Every method returns
 * this, so a reply reads as one chain: {@code new WireOut().bool(true).str(text)}.
 */
public final class WireOut {
	private static final LocalDate DAY_ZERO = LocalDate.of(1899, 12, 30);

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public WireOut raw(byte[] b) {
		out.write(b, 0, b.length);
		return this;
	}

	public WireOut u8(int v) {
		out.write(v & 0xFF);
		return this;
	}

	/** str: ISO-8859-1 bytes and a 00 byte. */
	public WireOut str(String s) {
		return raw((s == null ? "" : s).getBytes(StandardCharsets.ISO_8859_1)).u8(0);
	}

	public WireOut i32(int v) {
		return u8(v >>> 24).u8(v >>> 16).u8(v >>> 8).u8(v);
	}

	public WireOut i32le(int v) {
		return i32(Integer.reverseBytes(v));
	}

	public WireOut u32(long v) {
		return i32((int) v);
	}

	/** h32: a thread handle, 4 bytes unsigned. */
	public WireOut h32(long v) {
		return u32(v);
	}

	public WireOut u16(int v) {
		return u8(v >>> 8).u8(v);
	}

	public WireOut i64(long v) {
		return i32((int) (v >>> 32)).i32((int) v);
	}

	public WireOut ch(char c) {
		return u8(c);
	}

	public WireOut bool(boolean b) {
		return u8(b ? 1 : 0);
	}

	public WireOut dbl(double d) {
		return i64(Double.doubleToLongBits(d));
	}

	/** dt: days since 1899-12-30 plus the fraction of the day. */
	public WireOut dt(double days) {
		return dbl(days);
	}

	public WireOut dt(LocalDateTime t) {
		double days = ChronoUnit.DAYS.between(DAY_ZERO, t.toLocalDate());
		return dbl(days + t.toLocalTime().toSecondOfDay() / 86400.0);
	}

	/** bin: i32 size, then the bytes. */
	public WireOut bin(byte[] b) {
		return i32(b.length).raw(b);
	}

	/** slist: i32 count, then the strings. */
	public WireOut slist(List<String> list) {
		i32(list.size());
		for (String s : list) {
			str(s);
		}
		return this;
	}

	/**
	 * A tagged value: String → 'C' str, Number → 'N' dbl, Boolean → 'L' bool, List → 'A' i32 n +
	 * n values, null → 'U'.
	 */
	public WireOut value(Object v) {
		if (v == null) {
			return ch('U');
		} else if (v instanceof String) {
			return ch('C').str((String) v);
		} else if (v instanceof Number) {
			return ch('N').dbl(((Number) v).doubleValue());
		} else if (v instanceof Boolean) {
			return ch('L').bool((Boolean) v);
		} else if (v instanceof List) {
			List<?> list = (List<?>) v;
			ch('A').i32(list.size());
			for (Object item : list) {
				value(item);
			}
			return this;
		}
		throw new IllegalArgumentException("no tagged form for " + v.getClass().getName());
	}

	public int size() {
		return out.size();
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
