// Stand-in for the application server, which can't be had here: builds and compiles into the repository.
package stubs.appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * startBuild (33107) and endBuild (33096) open and close a build on a connection; compile (33091)
 * and compile4gl (33875) put a source in the open build, asking the client for each #include
 * (MsGetInclude 33876, Ms4glGetInclude 890) and sending it the preprocessed text (MsGetPpoFile
 * 33879); sendResource (526) puts a resource in it. endBuild moves what the build holds into the
 * {@link Repository}, or drops it on abort. isCompiled (33874) compares checksums; delPrg (33093)
 * removes programs; defragRpo (33300) and chkIntegrity (33299) answer on the repository.
 */
final class CompileJobs implements Jobs {
	static final int START_BUILD = 33107;
	static final int END_BUILD = 33096;
	static final int COMPILE = 33091;
	static final int COMPILE_4GL = 33875;
	static final int SAVE_RES = 526;
	static final int IS_COMPILED = 33874;
	static final int DEL_PRG = 33093;
	static final int DEFRAG_RPO = 33300;
	static final int CHK_INTEGRITY = 33299;

	static final int GET_INCLUDE = 33876;
	static final int GET_INCLUDE_4GL = 890;
	static final int GET_PPO_FILE = 33879;

	/** The build open on a connection: what it compiled, not yet in the repository. */
	static final class Build {
		String environment;
		Map<String, Program> programs;
		/** The last program compiled on this connection (its byte code is what getByteCode shows). */
		Program lastCompiled;
	}

	/** A compile's outcome: the program, or the line (1-based), byte offset and text of the error. */
	private static final class Result {
		Program program;
		int line;
		int offset;
		String message = "";
	}

	@Override
	public void register(AppServerStub server) {
		// str env, dt date, i32 buildType, i32 defragRpo
		server.register(START_BUILD, (s, in) -> {
			String env = in.str();
			Build b = build(s);
			Repository rpo = Repository.of(s);
			int version = rpoVersion(s, env);
			if (b.programs != null) {
				return new WireOut().bool(false).str("A build for " + b.environment + " is already open")
						.i32(version).i32(rpo.patches().size());
			}
			b.environment = env;
			b.programs = new LinkedHashMap<>();
			return new WireOut().bool(true).str("Build open for " + env).i32(version).i32(rpo.patches().size());
		});
		// bool abort
		server.register(END_BUILD, (s, in) -> {
			boolean abort = in.bool();
			Build b = build(s);
			if (b.programs != null && !abort) {
				Repository rpo = Repository.of(s);
				b.programs.values().forEach(rpo::put);
			}
			b.programs = null;
			return new WireOut();
		});
		// str name, dt date, u32 checksum, bin source
		server.register(COMPILE, (s, in) -> {
			Result r = compile(s, in.str(), in.dt(), in.u32(), in.bin(), GET_INCLUDE);
			return new WireOut().bool(r.program != null).i32(r.line).str(r.message).i32(r.offset);
		});
		server.register(COMPILE_4GL, (s, in) -> {
			Result r = compile(s, in.str(), in.dt(), in.u32(), in.bin(), GET_INCLUDE_4GL);
			return new WireOut().bool(r.program != null).str(r.message);
		});
		// str name, dt date, i32 checksum, bin content
		server.register(SAVE_RES, (s, in) -> {
			String name = in.str();
			double date = in.dt();
			long checksum = in.u32();
			Program p = Program.resource(name, date, checksum, in.bin());
			Build b = build(s);
			if (b.programs == null) {
				return new WireOut().bool(false).str("No build open for resource " + p.name);
			}
			b.programs.put(p.name.toUpperCase(), p);
			return new WireOut().bool(true).str("Resource " + p.name + " saved (" + p.content.length + " bytes)");
		});
		// str name, u32 checksum
		server.register(IS_COMPILED, (s, in) -> {
			Program p = Repository.of(s).get(shortName(in.str()));
			long checksum = in.u32();
			return new WireOut().bool(p != null && p.checksum == checksum);
		});
		// i32 n + n×str names (nothing at all for an empty list)
		server.register(DEL_PRG, (s, in) -> {
			if (in.remaining() == 0) {
				return new WireOut().bool(false);
			}
			Repository rpo = Repository.of(s);
			int n = in.i32();
			boolean all = n > 0;
			for (int i = 0; i < n; i++) {
				all &= rpo.remove(shortName(in.str()));
			}
			return new WireOut().bool(all);
		});
		// bool canGenerateUpdate. The repository is a map in memory: nothing to pack, unless a build is open.
		server.register(DEFRAG_RPO, (s, in) -> {
			in.bool();
			Build b = build(s);
			return b.programs == null ? new WireOut().bool(true)
					: new WireOut().bool(false).str("Close the build for " + b.environment + " before defragmenting");
		});
		// str env
		server.register(CHK_INTEGRITY, (s, in) -> {
			in.str();
			Repository rpo = Repository.of(s);
			List<Program> all = rpo.programs();
			long resources = all.stream().filter(p -> p.resource).count();
			return new WireOut().bool(true).str((all.size() - resources) + " sources, " + resources
					+ " resources, " + rpo.patches().size() + " patches applied");
		});
	}

	static Build build(Session s) {
		return s.state(Build.class, Build::new);
	}

	/** The environment's rpoversion in the server ini, 0 if none. */
	private static int rpoVersion(Session s, String env) {
		String v = InfoJobs.ini(s).get(env, "rpoversion");
		return v != null && v.matches("\\d+") ? Integer.parseInt(v) : 0;
	}

	static String shortName(String name) {
		String n = name.replace('\\', '/');
		return n.substring(n.lastIndexOf('/') + 1);
	}

	/**
	 * Expands each #include with the file the client sends for it (an empty answer means the client
	 * does not have it: the compile fails at that line), sends the client the preprocessed text and
	 * puts the program in the open build.
	 */
	private static Result compile(Session s, String name, double date, long checksum, byte[] source,
			int includeId) throws IOException {
		Result r = new Result();
		Build b = build(s);
		if (b.programs == null) {
			r.message = "No build open for " + shortName(name);
			return r;
		}
		ByteArrayOutputStream ppo = new ByteArrayOutputStream();
		int offset = 0;
		String text = new String(source, StandardCharsets.ISO_8859_1);
		List<String> lines = Program.lines(source);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			Matcher m = Program.INCLUDE.matcher(line);
			if (m.find()) {
				WireIn answer = s.pushAndAwait(includeId, new WireOut().str(m.group(1)));
				byte[] included = answer.bin();
				answer.str();
				if (!answer.bool() || included.length == 0) {
					r.line = i + 1;
					r.offset = offset;
					r.message = shortName(name) + "(" + r.line + "): include file not found: " + m.group(1);
					return r;
				}
				ppo.write(included, 0, included.length);
				if (included[included.length - 1] != '\n') {
					ppo.write('\n');
				}
			} else {
				ppo.write(line.getBytes(StandardCharsets.ISO_8859_1), 0, line.length());
				ppo.write('\n');
			}
			offset = text.indexOf('\n', offset) + 1;
		}
		Program p = Program.source(name, date, checksum, source);
		String base = p.name.contains(".") ? p.name.substring(0, p.name.lastIndexOf('.')) : p.name;
		s.pushAndAwait(GET_PPO_FILE, new WireOut().str(base + ".ppo").bin(ppo.toByteArray()));
		b.programs.put(p.name.toUpperCase(), p);
		b.lastCompiled = p;
		r.program = p;
		r.message = p.name + " compiled: " + p.functions.size() + " functions, " + p.classes.size() + " classes";
		return r;
	}
}
