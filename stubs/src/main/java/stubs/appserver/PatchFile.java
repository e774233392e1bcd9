// Stand-in for the application server, which can't be had here: its patch file, in a plain format of its own.
package stubs.appserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.CRC32;

/**
 * A patch: programs with their dates, checksums and contents. The file is ASCII text, one item a
 * line:
 *
 * <pre>
 * STANDIN-PATCH 1
 * label|&lt;label&gt;
 * type|&lt;patch type&gt;
 * build|&lt;build of the server that generated it&gt;
 * generated|&lt;date: days since 1899-12-30&gt;
 * program|&lt;name&gt;|&lt;T source or R resource&gt;|&lt;date&gt;|&lt;checksum&gt;|&lt;content in base64&gt;
 * crc|&lt;CRC-32 of every byte before this line, hex&gt;
 * </pre>
 */
final class PatchFile {
	static final String MAGIC = "STANDIN-PATCH 1";

	/** A patch file that can't be read; the message says why. */
	static final class BadPatch extends Exception {
		private static final long serialVersionUID = 1L;

		BadPatch(String message) {
			super(message);
		}
	}

	String label = "";
	int type;
	String build = "";
	double generated;
	final List<Program> programs = new ArrayList<>();

	byte[] toBytes() {
		StringBuilder b = new StringBuilder(MAGIC).append('\n');
		b.append("label|").append(label).append('\n');
		b.append("type|").append(type).append('\n');
		b.append("build|").append(build).append('\n');
		b.append("generated|").append(generated).append('\n');
		for (Program p : programs) {
			b.append("program|").append(p.name).append('|').append(p.type()).append('|').append(p.date).append('|')
					.append(p.checksum).append('|').append(Base64.getEncoder().encodeToString(p.content)).append('\n');
		}
		byte[] body = b.toString().getBytes(StandardCharsets.ISO_8859_1);
		String crc = "crc|" + Long.toHexString(crc(body, body.length)) + "\n";
		byte[] all = new byte[body.length + crc.length()];
		System.arraycopy(body, 0, all, 0, body.length);
		System.arraycopy(crc.getBytes(StandardCharsets.ISO_8859_1), 0, all, body.length, crc.length());
		return all;
	}

	static PatchFile parse(byte[] bytes, String fileName) throws BadPatch {
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		if (!text.startsWith(MAGIC + "\n")) {
			throw new BadPatch(fileName + " is not a patch file");
		}
		int crcAt = text.lastIndexOf("\ncrc|") + 1;
		if (crcAt == 0) {
			throw new BadPatch(fileName + " is cut short: no crc line");
		}
		String stored = text.substring(crcAt + 4).trim();
		if (!stored.equals(Long.toHexString(crc(bytes, crcAt)))) {
			throw new BadPatch(fileName + " is damaged: its crc does not match its contents");
		}
		PatchFile patch = new PatchFile();
		try {
			for (String line : text.substring(MAGIC.length() + 1, crcAt).split("\n")) {
				String[] f = line.split("\\|", -1);
				switch (f[0]) {
				case "label":
					patch.label = f[1];
					break;
				case "type":
					patch.type = Integer.parseInt(f[1]);
					break;
				case "build":
					patch.build = f[1];
					break;
				case "generated":
					patch.generated = Double.parseDouble(f[1]);
					break;
				case "program":
					byte[] content = Base64.getDecoder().decode(f[5]);
					double date = Double.parseDouble(f[3]);
					long checksum = Long.parseLong(f[4]);
					patch.programs.add("R".equals(f[2]) ? Program.resource(f[1], date, checksum, content)
							: Program.source(f[1], date, checksum, content));
					break;
				default:
					throw new BadPatch(fileName + ": unknown item " + f[0]);
				}
			}
		} catch (RuntimeException e) {
			throw new BadPatch(fileName + ": bad item: " + e.getMessage());
		}
		return patch;
	}

	Program program(String name) {
		for (Program p : programs) {
			if (p.name.equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	private static long crc(byte[] b, int length) {
		CRC32 crc = new CRC32();
		crc.update(b, 0, length);
		return crc.getValue();
	}
}
