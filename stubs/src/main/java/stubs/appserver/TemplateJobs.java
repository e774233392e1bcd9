// Stand-in for the application server, which can't be had here: templates.
package stubs.appserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Create template (33283) stores the file under templates/ of the root and answers its path.
 * Apply template (33282) checks that the named template files are there, records the run and
 * answers its result (0 and a summary, or 1 and the error).
 */
final class TemplateJobs implements Jobs {
	static final int CREATE_TEMPLATE = 33283;
	static final int APPLY_TEMPLATE = 33282;

	static final String FOLDER = "templates/";

	/** One applied template. */
	record Run(String environment, String function, boolean waited, List<String> companies, List<String> files,
			boolean tiw, String exec) {
	}

	/** The runs applied so far. */
	static final class Runs {
		final List<Run> list = Collections.synchronizedList(new ArrayList<>());
	}

	@Override
	public void register(AppServerStub server) {
		// str name, bin contents; reply i32 result, str message, str path
		server.register(CREATE_TEMPLATE, (s, in) -> {
			String name = in.str();
			byte[] contents = in.bin();
			Path file = s.server().resolve(FOLDER + Path.of(name.replace('\\', '/')).getFileName());
			Files.createDirectories(file.getParent());
			Files.write(file, contents);
			return new WireOut().i32(0).str("Template " + file.getFileName() + " created").str(s.server().clientPath(file));
		});
		server.register(APPLY_TEMPLATE, this::apply);
	}

	/**
	 * Request: str env, str function, bool wait, i32 n, n × str; then, with companies, i32 n, n ×
	 * str file, bool tiw. Without them the single string is the command to run.
	 */
	private WireOut apply(Session s, WireIn in) throws IOException {
		String env = in.str();
		String function = in.str();
		boolean wait = in.bool();
		List<String> first = new ArrayList<>();
		for (int i = in.i32(); i > 0; i--) {
			first.add(in.str());
		}
		Runs runs = s.server().state(Runs.class, Runs::new);
		if (in.remaining() == 0) {
			String exec = first.isEmpty() ? "" : first.get(0);
			runs.list.add(new Run(env, function, wait, List.of(), List.of(), false, exec));
			return new WireOut().i32(0).str("Run " + runs.list.size() + ": " + function + " ran " + exec + " in " + env);
		}
		List<String> files = new ArrayList<>();
		for (int i = in.i32(); i > 0; i--) {
			files.add(in.str());
		}
		boolean tiw = in.bool();
		for (String f : files) {
			Path p = s.server().resolve(f);
			if (!Files.isRegularFile(p)) {
				p = s.server().resolve(FOLDER + f);
			}
			if (!Files.isRegularFile(p)) {
				return new WireOut().i32(1).str("Template not found: " + f);
			}
		}
		runs.list.add(new Run(env, function, wait, first, files, tiw, ""));
		return new WireOut().i32(0).str("Run " + runs.list.size() + ": " + function + " applied in " + env + " to "
				+ String.join(",", first) + " with " + String.join(",", files));
	}
}
