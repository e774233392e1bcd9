// Stand-in for the application server, which can't be had here: files under its root folder.
package stubs.appserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Directory listings (33215, 33887), file copy (33863), mkdir (41417), zip (41414) and unzip
 * (41416), clean-up of an environment's temp dir (33861). Paths are the client's, taken under
 * the root folder ({@link AppServerStub#resolve}).
 */
final class FileJobs implements Jobs {
	static final int GET_PATCH_DIR = 33215;
	static final int ROOT_PATH_DIR_LIST = 33887;
	static final int FILE_COPY = 33863;
	static final int MKDIR = 41417;
	static final int DBGZS = 41414;
	static final int DBGUZS = 41416;
	static final int CLEAN_UP = 33861;

	private final AtomicInteger nextZip = new AtomicInteger(1);

	@Override
	public void register(AppServerStub server) {
		// str env, str dir, bool lDir
		server.register(GET_PATCH_DIR, (s, in) -> {
			in.str();
			String dir = in.str();
			return names(list(s.server(), dir, in.bool(), name -> true));
		});
		// str env, str dir, slist extensions, bool lDir
		server.register(ROOT_PATH_DIR_LIST, (s, in) -> {
			in.str();
			String dir = in.str();
			List<String> exts = new ArrayList<>();
			for (String e : in.slist()) {
				String x = e.trim().toLowerCase(Locale.ROOT);
				x = x.startsWith("*") ? x.substring(1) : x;
				exts.add(x.startsWith(".") ? x : "." + x);
			}
			Predicate<String> byExt = name -> exts.isEmpty()
					|| exts.stream().anyMatch(x -> name.toLowerCase(Locale.ROOT).endsWith(x));
			return names(list(s.server(), dir, in.bool(), byExt));
		});
		server.register(FILE_COPY, (s, in) -> {
			Path src = s.server().resolve(in.str());
			Path dst = s.server().resolve(in.str());
			in.bool();
			if (!Files.isRegularFile(src)) {
				return new WireOut().bool(false);
			}
			Files.createDirectories(dst.getParent());
			Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
			return new WireOut().bool(true);
		});
		server.register(MKDIR, (s, in) -> {
			Path dir = s.server().resolve(in.str());
			try {
				Files.createDirectories(dir);
				return new WireOut().i32(0);
			} catch (IOException e) {
				return new WireOut().i32(1);
			}
		});
		server.register(DBGZS, this::zip);
		server.register(DBGUZS, this::unzip);
		// i32 type, str env
		server.register(CLEAN_UP, (s, in) -> {
			in.i32();
			Path dir = InfoJobs.tempDir(s.server(), in.str());
			if (Files.isDirectory(dir)) {
				try (Stream<Path> all = Files.walk(dir)) {
					for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
						if (!p.equals(dir)) {
							Files.delete(p);
						}
					}
				}
			}
			return new WireOut();
		});
	}

	private static WireOut names(List<String> names) {
		WireOut out = new WireOut().i32(names.size());
		names.forEach(out::str);
		return out;
	}

	/**
	 * Names in the folder (sorted): its sub-folders when dirs is true, else its files that pass the
	 * filter. A last segment with * or ? is a mask on the names.
	 */
	private static List<String> list(AppServerStub server, String clientDir, boolean dirs, Predicate<String> filter)
			throws IOException {
		String d = clientDir.replace('\\', '/');
		PathMatcher mask = null;
		int slash = d.lastIndexOf('/');
		String last = d.substring(slash + 1);
		if (last.contains("*") || last.contains("?")) {
			mask = FileSystems.getDefault().getPathMatcher("glob:" + last.toLowerCase(Locale.ROOT));
			d = d.substring(0, slash + 1);
		}
		Path dir = server.resolve(d);
		List<String> names = new ArrayList<>();
		if (!Files.isDirectory(dir)) {
			return names;
		}
		try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
			for (Path p : entries) {
				String name = p.getFileName().toString();
				boolean masked = mask == null || mask.matches(Path.of(name.toLowerCase(Locale.ROOT)));
				if (masked && (dirs ? Files.isDirectory(p) : Files.isRegularFile(p) && filter.test(name))) {
					names.add(name);
				}
			}
		}
		Collections.sort(names);
		return names;
	}

	/** Request: slist files. Reply: str error; if empty, str the zip's path. */
	private WireOut zip(Session s, WireIn in) throws IOException {
		AppServerStub server = s.server();
		List<Path> files = new ArrayList<>();
		for (String f : in.slist()) {
			Path p = server.resolve(f);
			if (!Files.isRegularFile(p)) {
				return new WireOut().str("File not found: " + f);
			}
			files.add(p);
		}
		if (files.isEmpty()) {
			return new WireOut().str("No files to zip");
		}
		Path zip = server.resolve("temp/zs" + nextZip.getAndIncrement() + ".zip");
		Files.createDirectories(zip.getParent());
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
			for (Path p : files) {
				out.putNextEntry(new ZipEntry(p.getFileName().toString()));
				Files.copy(p, out);
				out.closeEntry();
			}
		}
		return new WireOut().str("").str(server.clientPath(zip));
	}

	/**
	 * Request: str env, str zip path. Unzips into a folder beside the zip named after it. Reply: str
	 * error; if empty, slist the paths of the unzipped files.
	 */
	private WireOut unzip(Session s, WireIn in) throws IOException {
		AppServerStub server = s.server();
		in.str();
		String resource = in.str();
		Path zip = server.resolve(resource);
		if (!Files.isRegularFile(zip)) {
			return new WireOut().str("Resource not found: " + resource);
		}
		String base = zip.getFileName().toString().replaceFirst("\\.[^.]*$", "");
		Path dir = zip.resolveSibling(base);
		List<String> names = new ArrayList<>();
		try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(zip))) {
			ZipEntry e;
			while ((e = zin.getNextEntry()) != null) {
				if (e.isDirectory()) {
					continue;
				}
				Path out = dir.resolve(e.getName()).normalize();
				Files.createDirectories(out.getParent());
				try (OutputStream o = Files.newOutputStream(out)) {
					zin.transferTo(o);
				}
				names.add(server.clientPath(out));
			}
		}
		if (names.isEmpty()) {
			return new WireOut().str("Not a zip or empty: " + resource);
		}
		return new WireOut().str("").slist(names);
	}
}
