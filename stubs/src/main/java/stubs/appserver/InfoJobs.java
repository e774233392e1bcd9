// Stand-in for the application server, which can't be had here: server information and its ini.
package stubs.appserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Build (33873), server type (41412) and version (33882) from the settings; the server ini as
 * text, read (33840) and written (33841), starting from appserver.ini; the temp dir of an
 * environment under the root (33862); the compile parameters of the ini (33101); a WSDL read from
 * the root (33304).
 */
final class InfoJobs implements Jobs {
	static final int GET_BUILD = 33873;
	static final int GET_SERVER_TYPE = 41412;
	static final int GET_AP_VERSION = 33882;
	static final int INI_READ = 33840;
	static final int INI_WRITE = 33841;
	static final int TMP_DIR = 33862;
	static final int GET_COMP_PARS = 33101;
	static final int GET_WSDL = 33304;

	/** The ini section and key that hold the compile parameters. */
	static final String COMPILE_SECTION = "general";
	static final String COMPILE_KEY = "compileparameters";

	/** The server ini, as last written. */
	static final class Ini {
		volatile String text;

		Ini() {
			try (InputStream in = AppServerStub.openResource("appserver.ini")) {
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		/** The value of key in section (both case-insensitive), or null. */
		String get(String section, String key) {
			String current = "";
			for (String line : text.split("\r?\n")) {
				String t = line.trim();
				if (t.startsWith("[") && t.endsWith("]")) {
					current = t.substring(1, t.length() - 1).trim();
				} else if (current.equalsIgnoreCase(section) && t.indexOf('=') > 0
						&& t.substring(0, t.indexOf('=')).trim().equalsIgnoreCase(key)) {
					return t.substring(t.indexOf('=') + 1).trim();
				}
			}
			return null;
		}
	}

	@Override
	public void register(AppServerStub server) {
		server.register(GET_BUILD, (s, in) -> new WireOut().str(s.server().setting("build")));
		server.register(GET_SERVER_TYPE, (s, in) -> new WireOut().str(s.server().setting("serverType")));
		server.register(GET_AP_VERSION, (s, in) -> new WireOut().ch(s.server().setting("apVersion").charAt(0)));
		server.register(INI_READ, (s, in) -> new WireOut().bool(true).str(ini(s).text));
		server.register(INI_WRITE, (s, in) -> {
			ini(s).text = in.str();
			return new WireOut().bool(true);
		});
		server.register(TMP_DIR, (s, in) -> {
			Path dir = tempDir(s.server(), in.str());
			Files.createDirectories(dir);
			return new WireOut().str(s.server().clientPath(dir));
		});
		server.register(GET_COMP_PARS, (s, in) -> {
			String pars = ini(s).get(COMPILE_SECTION, COMPILE_KEY);
			return pars == null
					? new WireOut().bool(false).str("No " + COMPILE_KEY + " in section [" + COMPILE_SECTION + "] of the ini")
					: new WireOut().bool(true).str(pars);
		});
		server.register(GET_WSDL, this::wsdl);
	}

	static Ini ini(Session s) {
		return s.server().state(Ini.class, Ini::new);
	}

	/** The temp dir of an environment: temp/&lt;environment&gt; under the root. */
	static Path tempDir(AppServerStub server, String environment) {
		return server.resolve("temp/" + environment);
	}

	/** Request: str env, str url. Reply: bool found, str the file's text or the error. */
	private WireOut wsdl(Session s, WireIn in) throws IOException {
		in.str();
		String url = in.str();
		String path;
		try {
			URI uri = new URI(url);
			path = uri.getPath() != null ? uri.getPath() : url;
		} catch (URISyntaxException e) {
			path = url;
		}
		Path file = s.server().resolve(path);
		if (!Files.isRegularFile(file)) {
			return new WireOut().bool(false).str("WSDL not found: " + url);
		}
		return new WireOut().bool(true).str(Files.readString(file, StandardCharsets.ISO_8859_1));
	}
}
