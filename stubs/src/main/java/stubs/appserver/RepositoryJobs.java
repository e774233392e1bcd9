// Stand-in for the application server, which can't be had here: what the repository holds, on request.
package stubs.appserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The program map (33103, also the function list), functions (33870), functions by scope (33872),
 * classes (33871), repository information with the patches applied (33196), the byte code of the
 * last program compiled on the connection (33881) and a class's structure (42767), all from the
 * {@link Repository}.
 */
final class RepositoryJobs implements Jobs {
	static final int MAP = 33103;
	static final int GET_FUNC = 33870;
	static final int GET_FUNC_RPO = 33872;
	static final int GET_CLASS = 33871;
	static final int RPO_INFO = 33196;
	static final int DISASSEMBLY = 33881;
	static final int GET_STRUCT = 42767;

	@Override
	public void register(AppServerStub server) {
		// str env, str rep. Records: str function, str program, i32 line, ch type, dt date.
		server.register(MAP, (s, in) -> {
			in.str();
			in.str();
			List<WireOut> records = new ArrayList<>();
			for (Program p : Repository.of(s).programs()) {
				for (Program.Function f : p.functions) {
					records.add(new WireOut().str(f.name).str(p.name).i32(f.line).ch(p.type()).dt(p.date));
				}
				for (Program.ClassDecl c : p.classes) {
					records.add(new WireOut().str(c.name).str(p.name).i32(c.line).ch(p.type()).dt(p.date));
				}
				if (p.functions.isEmpty() && p.classes.isEmpty()) {
					records.add(new WireOut().str("").str(p.name).i32(0).ch(p.type()).dt(p.date));
				}
			}
			WireOut out = new WireOut().i32(records.size());
			records.forEach(r -> out.raw(r.toByteArray()));
			return out;
		});
		// Function name and the program that declares it.
		server.register(GET_FUNC, (s, in) -> {
			List<String[]> pairs = new ArrayList<>();
			for (Program p : Repository.of(s).programs()) {
				p.functions.forEach(f -> pairs.add(new String[] { f.name, p.name }));
			}
			WireOut out = new WireOut().i32(pairs.size());
			pairs.forEach(pair -> out.str(pair[0]).str(pair[1]));
			return out;
		});
		// str env, str scope: the functions whose kind (Function, User Function, Static Function)
		// starts with the scope; all of them for an empty scope.
		server.register(GET_FUNC_RPO, (s, in) -> {
			in.str();
			String scope = in.str().trim().toLowerCase(Locale.ROOT);
			List<String> names = new ArrayList<>();
			for (Program p : Repository.of(s).programs()) {
				for (Program.Function f : p.functions) {
					if (f.kind.toLowerCase(Locale.ROOT).startsWith(scope)) {
						names.add(f.name);
					}
				}
			}
			return new WireOut().slist(names);
		});
		// Per class: str name, str parent, i32 n + n×str data, i32 m + m×(str method, str codes).
		// A parameter's code is its type (from its name's prefix, * if none) and R (required).
		server.register(GET_CLASS, (s, in) -> {
			List<Program.ClassDecl> classes = new ArrayList<>();
			Repository.of(s).programs().forEach(p -> classes.addAll(p.classes));
			WireOut out = new WireOut().i32(classes.size());
			for (Program.ClassDecl c : classes) {
				out.str(c.name).str(c.parent);
				out.i32((int) c.members.stream().filter(m -> !m.method).count());
				c.members.stream().filter(m -> !m.method).forEach(m -> out.str(m.name));
				out.i32((int) c.members.stream().filter(m -> m.method).count());
				c.members.stream().filter(m -> m.method).forEach(m -> out.str(m.name).str(codes(m.params)));
			}
			return out;
		});
		server.register(RPO_INFO, (s, in) -> {
			String env = in.str();
			Repository rpo = Repository.of(s);
			String version = InfoJobs.ini(s).get(env, "rpoversion");
			List<Repository.AppliedPatch> patches = rpo.patches();
			WireOut out = new WireOut().str(version == null ? "" : version).dt(rpo.created).i32(patches.size());
			for (Repository.AppliedPatch p : patches) {
				out.dt(p.generated).str(p.generatedBuild).dt(p.applied).str(p.appliedBuild).i32(p.programs.size());
				p.programs.forEach((name, date) -> out.str(name).dt(date));
				out.bool(p.skipOld).i32(p.type);
			}
			return out;
		});
		// Rows of position and code: the byte offset and text of each line of the stored source.
		server.register(DISASSEMBLY, (s, in) -> {
			Program p = CompileJobs.build(s).lastCompiled;
			if (p == null) {
				return new WireOut().i32(0);
			}
			List<String> lines = p.lines();
			WireOut out = new WireOut().i32(lines.size());
			int offset = 0;
			for (String line : lines) {
				out.str(String.valueOf(offset)).str(line);
				offset += line.length() + 1;
			}
			return out;
		});
		// str program, str struct: the Data members of that class of that program, with the type
		// their names' prefix gives.
		server.register(GET_STRUCT, (s, in) -> {
			Program p = Repository.of(s).get(CompileJobs.shortName(in.str()));
			String name = in.str();
			Program.ClassDecl c = p == null ? null : p.classDecl(name);
			if (c == null) {
				return new WireOut().i32(0);
			}
			List<Program.Member> data = c.members.stream().filter(m -> !m.method).toList();
			WireOut out = new WireOut().i32(data.size());
			data.forEach(m -> out.str(m.name).ch(Program.typeOfName(m.name)));
			return out;
		});
	}

	private static String codes(String params) {
		StringBuilder codes = new StringBuilder();
		for (String p : params.split(",")) {
			if (!p.isEmpty()) {
				char type = Program.typeOfName(p);
				codes.append(type == 'U' ? '*' : type).append('R');
			}
		}
		return codes.toString();
	}
}
