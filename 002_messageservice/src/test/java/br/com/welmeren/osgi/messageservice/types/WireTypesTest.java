/*
 * Checks the wire value types directly. It covers write-then-read byte counts and values, date
 * formatting from a day count, list splitting, value equality and colour channel order. Each test
 * builds fresh objects.
 */
package br.com.welmeren.osgi.messageservice.types;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Rules of the wire value types that no job of the clients reaches.
 */
class WireTypesTest {

	/** Writes out and reads the bytes into in; each must return the number of bytes it moved. */
	private static void roundTrip(IMsBasicObject out, IMsBasicObject in) throws IOException {
		// Both byte counts must equal what the buffer holds. The class's simple name labels any
		// failed assertion.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int written = out.write(new DataOutputStream(bytes));
		assertEquals(bytes.size(), written, out.getClass().getSimpleName());
		assertEquals(bytes.size(), in.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))),
				in.getClass().getSimpleName());
	}

	@Test
	void setValueTakesAnyValueInRange() {
		MsByte b = new MsByte();
		// A second setValue must replace the first, so 200 then 100 reads back 100.
		b.setValue((short) 200);
		b.setValue((short) 100);
		assertEquals(100, b.getValue());

		MsUint u = new MsUint();
		u.setValue(3000000000L);
		u.setValue(2000000000L);
		assertEquals(2000000000L, u.getValue());
	}

	@Test
	void wireRoundTrip() throws IOException {
		// The values 70000, 33866, 65000, 4000000000 and 255 each exceed Java's signed short, int
		// or byte range. Reading them back unchanged shows that the full unsigned value survives.
		MsHandleW w = new MsHandleW();
		w.setValue(70000);
		MsHandleW wIn = new MsHandleW();
		roundTrip(w, wIn);
		assertEquals(70000, wIn.getValue());

		MsHandleC cIn = new MsHandleC();
		roundTrip(new MsHandleC(513), cIn);
		assertEquals(513, cIn.getValue());

		MsUint uIn = new MsUint();
		roundTrip(new MsUint(4000000000L), uIn);
		assertEquals(4000000000L, uIn.getValue());

		MsMsg mIn = new MsMsg();
		roundTrip(new MsMsg(33866), mIn);
		assertEquals(33866, mIn.getValue());

		MsUint16 u16 = new MsUint16();
		u16.setValue(65000);
		MsUint16 u16In = new MsUint16();
		roundTrip(u16, u16In);
		assertEquals(65000, u16In.getValue());

		MsByte b = new MsByte();
		b.setValue((short) 255);
		MsByte bIn = new MsByte();
		roundTrip(b, bIn);
		assertEquals(255, bIn.getValue());
	}

	@Test
	void datetimeFormats() {
		assertEquals(new SimpleDateFormat("dd/MM/yy").format(new Date()), new MsDatetime().getFormatedValue());

		// The output adds a time part after the given date pattern. Day count 45000 is expected as
		// 15/03/2023, and setting 45000.75 adds 0.75 × 24 = 18 hours.
		assertEquals("15/03/2023 00:00:00", new MsDatetime("dd/MM/yyyy", "15/03/23", 0).getFormatedDateTimeValue());
		MsDatetime set = new MsDatetime("dd/MM/yyyy", 0);
		set.setValue(45000.75);
		assertEquals("15/03/2023 18:00:00", set.getFormatedDateTimeValue());

		// With no pattern, dd/MM/yy is used, and 2/86400 of a day is two seconds.
		assertEquals("15/03/23 00:00:02", new MsDatetime(45000 + 2 / 86400.0).getFormatedDateTimeValue());
	}

	@Test
	void splitKeepsTheEmptyLastPiece() {
		StringList list = new StringList();
		// Unlike String.split, a trailing separator yields a final empty piece, so "a;b;" gives
		// three.
		list.split("a;b;", ';');
		assertEquals(List.of("a", "b", ""), list.toList());
	}

	@Test
	void equalValuesAreEqualAsObjects() {
		TValue a = new TValue();
		a.setString("abc");
		TValue b = new TValue();
		b.setString("abc");
		// The HashSet lookup needs hashCode to agree with equals for distinct objects holding the
		// same string.
		Set<TValue> set = new HashSet<>(List.of(a));
		assertTrue(set.contains(b));
		assertEquals((Object) a, (Object) b);
	}

	@Test
	void colorSetValueUpdatesRgb() {
		MsColor c = new MsColor(0x000000FF);
		// The lowest byte is red: 0x00336699 gives red 0x99 = 153, green 0x66 = 102 and blue 0x33
		// = 51.
		c.setValue(0x00336699);
		assertArrayEquals(new int[] { 0x99, 0x66, 0x33 }, c.getRGBcolor());
		assertEquals("rgb( 153, 102, 51 )", c.getRGBString());
	}
}
