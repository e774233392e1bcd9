// Stand-in for the application server, which can't be had here: patches of the repository.
package stubs.appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * generatePatch (33099) writes a {@link PatchFile} under the root with programs of the
 * {@link Repository}; validPatch (551), validPatch2 (41415), patchInfo (33915), patchIntegrity
 * (33298) and getPatchRes (41413) read one; applyPatch (33088) puts its programs in the
 * repository, skipping those older than the repository's unless forced, and records it. A patch
 * path starting with "l:" is the client's: it is read through MsFileOpen, MsFileSeek, MsFileRead
 * and MsFileClose. sendPatchToClient (33860) writes a patch to the client through MsFileCreate,
 * MsFileWrite and MsFileClose.
 */
final class PatchJobs implements Jobs {
	static final int GEN_PATCH = 33099;
	static final int APPLY_PATCH = 33088;
	static final int VALID_PATCH = 551;
	static final int VALID_PATCH2 = 41415;
	static final int PATCH_INFO = 33915;
	static final int PATCH_CHK_INTEGRITY = 33298;
	static final int PATCH_RES = 41413;
	static final int SND_PATCH_CLIENT = 33860;

	static final int FILE_CREATE = 33113;
	static final int FILE_OPEN = 33118;
	static final int FILE_CLOSE = 33111;
	static final int FILE_READ = 33119;
	static final int FILE_WRITE = 33124;
	static final int FILE_SEEK = 33122;

	/** The most the client reads or is sent in one message. */
	static final int CHUNK = 32 * 1024;
	/** What the stand-in asks for in each read of a client file, less than the client's most. */
	static final int READ_SIZE = CHUNK / 4;
	static final int OPEN_READ = 64;
	static final int SEEK_SET = 0;
	static final int SEEK_END = 2;
	static final String CLIENT_DRIVE = "l:";

	@Override
	public void register(AppServerStub server) {
		server.register(GEN_PATCH, this::generate);
		server.register(APPLY_PATCH, this::apply);
		// str env, str file. Reply: str error, str the programs older than the repository's.
		server.register(VALID_PATCH, (s, in) -> {
			in.str();
			String file = in.str();
			try {
				PatchFile patch = load(s, file);
				return new WireOut().str("").str(String.join(",", older(Repository.of(s), patch)));
			} catch (PatchFile.BadPatch e) {
				return new WireOut().str(e.getMessage()).str("");
			}
		});
		// str env, str file. Reply: str error, str the programs, i32 signed (never: 0).
		server.register(VALID_PATCH2, (s, in) -> {
			in.str();
			String file = in.str();
			try {
				List<String> names = new ArrayList<>();
				load(s, file).programs.forEach(p -> names.add(p.name));
				return new WireOut().str("").str(String.join(",", names)).i32(0);
			} catch (PatchFile.BadPatch e) {
				return new WireOut().str(e.getMessage()).str("").i32(0);
			}
		});
		// str env, str file. Reply: str error, str records "name|date|type|checksum|build" joined by ",".
		server.register(PATCH_INFO, (s, in) -> {
			in.str();
			String file = in.str();
			try {
				PatchFile patch = load(s, file);
				List<String> records = new ArrayList<>();
				for (Program p : patch.programs) {
					records.add(p.name + "|" + Repository.dateText(p.date) + "|" + p.type() + "|" + p.checksum + "|"
							+ patch.build);
				}
				return new WireOut().str("").str(String.join(",", records));
			} catch (PatchFile.BadPatch e) {
				return new WireOut().str(e.getMessage()).str("");
			}
		});
		// str env, str file. Reply: bool intact, str text.
		server.register(PATCH_CHK_INTEGRITY, (s, in) -> {
			in.str();
			String file = in.str();
			try {
				PatchFile patch = load(s, file);
				return new WireOut().bool(true).str(file + ": " + patch.programs.size() + " programs, intact");
			} catch (PatchFile.BadPatch e) {
				return new WireOut().bool(false).str(e.getMessage());
			}
		});
		// str env, str file, str resource. Reply: str error; if empty, the content up to a 00 byte.
		server.register(PATCH_RES, (s, in) -> {
			in.str();
			String file = in.str();
			String name = in.str();
			try {
				Program p = load(s, file).program(name);
				if (p == null) {
					return new WireOut().str("No " + name + " in " + file);
				}
				return new WireOut().str("").raw(p.content).u8(0);
			} catch (PatchFile.BadPatch e) {
				return new WireOut().str(e.getMessage());
			}
		});
		// str env, str server path (lower-cased by the client), str client path, i32 type. Reply: bool.
		server.register(SND_PATCH_CLIENT, (s, in) -> {
			in.str();
			Path file = findIgnoringCase(s.server(), in.str());
			String target = in.str();
			in.i32();
			return new WireOut().bool(Files.isRegularFile(file) && writeToClient(s, target, Files.readAllBytes(file)));
		});
	}

	/** str master, str patch, i32 type, str label, i32 n + n×str programs. */
	private WireOut generate(Session s, WireIn in) throws IOException {
		in.str();
		String target = in.str();
		PatchFile patch = new PatchFile();
		patch.type = in.i32();
		patch.label = in.str();
		int n = in.i32();
		Repository rpo = Repository.of(s);
		for (int i = 0; i < n; i++) {
			String name = in.str();
			Program p = rpo.get(CompileJobs.shortName(name));
			if (p == null) {
				return failure(2, name + " is not in the repository");
			}
			patch.programs.add(p);
		}
		if (patch.programs.isEmpty()) {
			return failure(1, "No programs listed for " + target);
		}
		patch.build = s.server().setting("build");
		patch.generated = Repository.days(LocalDateTime.now());
		Path file = s.server().resolve(target);
		Files.createDirectories(file.getParent());
		Files.write(file, patch.toBytes());
		return new WireOut().bool(true);
	}

	/** str env, str file (an option may follow a "|"), bool skipOld. */
	private WireOut apply(Session s, WireIn in) throws IOException {
		in.str();
		String file = in.str();
		if (file.indexOf('|') >= 0) {
			file = file.substring(0, file.indexOf('|'));
		}
		boolean skipOld = in.bool();
		PatchFile patch;
		try {
			patch = load(s, file);
		} catch (PatchFile.BadPatch e) {
			return failure(1, e.getMessage());
		}
		Repository rpo = Repository.of(s);
		List<String> older = skipOld ? older(rpo, patch) : List.of();
		Map<String, Double> applied = new LinkedHashMap<>();
		for (Program p : patch.programs) {
			if (!older.contains(p.name)) {
				rpo.put(p);
				applied.put(p.name, p.date);
			}
		}
		if (!applied.isEmpty()) {
			rpo.applied(new Repository.AppliedPatch(patch.generated, patch.build,
					Repository.days(LocalDateTime.now()), s.server().setting("build"), applied, skipOld, patch.type));
		}
		return older.isEmpty() ? new WireOut().bool(true)
				: failure(3, "Older than the repository, not applied: " + String.join(", ", older));
	}

	/** The failure reply of generatePatch and applyPatch: bool false, i32 code, str message, i32 0. */
	private static WireOut failure(int code, String message) {
		return new WireOut().bool(false).i32(code).str(message).i32(0);
	}

	/** The programs of the patch dated before the repository's program of the same name. */
	private static List<String> older(Repository rpo, PatchFile patch) {
		List<String> older = new ArrayList<>();
		for (Program p : patch.programs) {
			Program current = rpo.get(p.name);
			if (current != null && p.date < current.date) {
				older.add(p.name);
			}
		}
		return older;
	}

	/** The patch at a path of the root, or of the client when it starts with "l:". */
	private static PatchFile load(Session s, String file) throws PatchFile.BadPatch, IOException {
		if (file.toLowerCase(Locale.ROOT).startsWith(CLIENT_DRIVE)) {
			return PatchFile.parse(readFromClient(s, file), file);
		}
		Path path = findIgnoringCase(s.server(), file);
		if (!Files.isRegularFile(path)) {
			throw new PatchFile.BadPatch(file + " not found");
		}
		return PatchFile.parse(Files.readAllBytes(path), file);
	}

	/**
	 * Reads a client file: opens it, seeks its end for the size, then from the start reads one
	 * chunk after another, each at the position the bytes so far reach, up to an empty read.
	 */
	private static byte[] readFromClient(Session s, String file) throws PatchFile.BadPatch, IOException {
		int handle = s.pushAndAwait(FILE_OPEN, new WireOut().str(file).i32(OPEN_READ).str("NULL")).i32();
		if (handle == -1) {
			throw new PatchFile.BadPatch("The client could not open " + file);
		}
		int size = seek(s, handle, 0, SEEK_END);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		while (true) {
			int at = seek(s, handle, data.size(), SEEK_SET);
			if (at != data.size()) {
				close(s, handle);
				throw new PatchFile.BadPatch("The client went to " + at + " instead of " + data.size() + " in " + file);
			}
			WireIn chunk = s.pushAndAwait(FILE_READ, new WireOut().i32(handle).i32(READ_SIZE));
			int n = chunk.i32();
			byte[] bytes = chunk.bin();
			if (n <= 0) {
				break;
			}
			data.write(bytes, 0, n);
		}
		if (!close(s, handle)) {
			throw new PatchFile.BadPatch("The client could not close " + file);
		}
		if (data.size() != size) {
			throw new PatchFile.BadPatch("Read " + data.size() + " of the " + size + " bytes of " + file);
		}
		return data.toByteArray();
	}

	/** Creates a client file and writes the bytes to it chunk by chunk; true if all went and it closed. */
	private static boolean writeToClient(Session s, String file, byte[] bytes) throws IOException {
		int handle = s.pushAndAwait(FILE_CREATE, new WireOut().str(file).i32(0)).i32();
		if (handle == -1) {
			return false;
		}
		boolean written = true;
		for (int off = 0; off < bytes.length && written; off += CHUNK) {
			int n = Math.min(CHUNK, bytes.length - off);
			byte[] chunk = new byte[n];
			System.arraycopy(bytes, off, chunk, 0, n);
			written = s.pushAndAwait(FILE_WRITE, new WireOut().i32(handle).i32(n).bin(chunk)).i32() == n;
		}
		return close(s, handle) && written;
	}

	private static int seek(Session s, int handle, int offset, int origin) throws IOException {
		return s.pushAndAwait(FILE_SEEK, new WireOut().i32(handle).i32(offset).i32(origin)).i32();
	}

	private static boolean close(Session s, int handle) throws IOException {
		return s.pushAndAwait(FILE_CLOSE, new WireOut().i32(handle)).bool();
	}

	/**
	 * A path of the root; where no file has the exact name, a folder entry whose name differs only
	 * in case (the client lower-cases the path of sendPatchToClient).
	 */
	private static Path findIgnoringCase(AppServerStub server, String clientPath) throws IOException {
		Path exact = server.resolve(clientPath);
		if (Files.exists(exact) || !exact.startsWith(server.getRoot())) {
			return exact;
		}
		Path p = server.getRoot();
		for (Path part : server.getRoot().relativize(exact)) {
			Path next = p.resolve(part.toString());
			if (!Files.exists(next) && Files.isDirectory(p)) {
				try (Stream<Path> entries = Files.list(p)) {
					next = entries.filter(e -> e.getFileName().toString().equalsIgnoreCase(part.toString())).findFirst()
							.orElse(next);
				}
			}
			p = next;
		}
		return p;
	}
}
