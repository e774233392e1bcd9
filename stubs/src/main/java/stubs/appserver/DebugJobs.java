// Stand-in for the application server, which can't be had here: a debugger session over a program of the repository.
package stubs.appserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * startDebugger (636) "runs" the program last started with startApp on the connection: it pushes
 * MsDbgSetInfo, walks the lines of the program's function, pushes MsDbgGetAction at each
 * breakpoint line (setBreakPoint 33104) and MsDbgIdle at each line a step action leads to, and
 * MsDbgException at a line that divides by a literal zero; then MsQuit and the reply. While it
 * waits for an answer it serves getStackTrace (33106), the variables (33102, 33916: locals; tables:
 * the elements of a Local array; objects: the members of a Local object's class) and evaluations
 * (33097, 41451) from the Local declarations above the line it stopped at. debugDisconnect (49478,
 * no reply) ends the debugger session.
 *
 * <p>The program started: this client never fills the program field of startApp, so when it is
 * empty the monitor key of startApp names it: a function of the repository, or a program (its
 * first function).
 */
final class DebugJobs implements Jobs {
	static final int STARTED = 636;
	static final int DISCONNECT = 49478;
	static final int SET_BREAKPOINT = 33104;
	static final int GET_STACK = 33106;
	static final int EVAL = 33097;
	static final int EVAL_4GL = 41451;
	static final int GET_ENV = 33102;
	static final int GET_ENV_4GL = 33916;

	static final int SET_INFO = 33105;
	static final int IDLE = 32848;
	static final int GET_ACTION = 33100;
	static final int EXCEPTION = 33098;
	static final int QUIT = 33133;

	static final char ACT_STOP = '1';
	static final char ACT_STEP_INTO = '2';
	static final char ACT_STEP_OVER = '3';
	static final char ACT_STEP_OUT = '6';
	static final char ENV_LOCAL = '3';
	static final char ENV_FILE = '7';
	static final char ENV_OBJECT = 'O';

	private static final Pattern LOCAL = Pattern.compile("^\\s*local\\s+(.+)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern DECLARATION = Pattern.compile("^(\\w+)(?:\\s+as\\s+\\w+)?\\s*(?::=\\s*(.*))?$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern NEW_OBJECT = Pattern.compile("^(\\w+)\\(\\s*\\)\\s*:\\s*new\\s*\\(",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern DIVIDE_BY_ZERO = Pattern.compile("/\\s*0(?![\\w.])");

	/** The debugger state of a connection. */
	static final class Debug {
		String started = "";
		/** Program name → line → condition expression. */
		final Map<String, Map<Integer, String>> breakpoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		Run run;
		boolean disconnected;
	}

	/** Where a run stands. */
	static final class Run {
		final Program program;
		final Program.Function function;
		int line;

		Run(Program program, Program.Function function) {
			this.program = program;
			this.function = function;
		}
	}

	/** A value known from the text of an initializer. */
	static final class Value {
		final char type;
		final String text;
		final List<Value> items = new ArrayList<>();
		String className = "";

		Value(char type, String text) {
			this.type = type;
			this.text = text;
		}
	}

	/** A Local variable and the value of its initializer. */
	static final class Local {
		final String name;
		final Value value;

		Local(String name, Value value) {
			this.name = name;
			this.value = value;
		}
	}

	@Override
	public void register(AppServerStub server) {
		// Keeps the program of startApp (str program, bool twotier, str env, str monitorKey, slist
		// parameters), then hands the same fields to the session jobs' handler.
		Handler appStarted = server.handler(SessionJobs.APP_STARTED);
		server.register(SessionJobs.APP_STARTED, (s, in) -> {
			String program = in.str();
			boolean twoTier = in.bool();
			String env = in.str();
			String key = in.str();
			List<String> parameters = in.slist();
			debug(s).started = program.isEmpty() ? key : program;
			WireOut same = new WireOut().str(program).bool(twoTier).str(env).str(key).slist(parameters);
			return appStarted == null ? new WireOut() : appStarted.handle(s, new WireIn(same.toByteArray()));
		});
		server.register(STARTED, this::started);
		server.register(DISCONNECT, (s, in) -> {
			Debug d = debug(s);
			d.disconnected = true;
			d.breakpoints.clear();
			return null;
		});
		// bool create, str program, i32 line, str expression
		server.register(SET_BREAKPOINT, (s, in) -> {
			boolean create = in.bool();
			String program = in.str();
			int line = in.i32();
			String expression = in.str();
			Map<Integer, String> lines = debug(s).breakpoints.computeIfAbsent(program, k -> new TreeMap<>());
			if (create) {
				lines.put(line, expression);
			} else {
				lines.remove(line);
			}
			return new WireOut();
		});
		// Frames: i32 line, str function, str program, str parameters.
		server.register(GET_STACK, (s, in) -> {
			Run run = debug(s).run;
			if (run == null) {
				return new WireOut().i32(0);
			}
			return new WireOut().i32(1).i32(run.line).str(run.function.name).str(run.program.name)
					.str(run.function.params);
		});
		server.register(GET_ENV, (s, in) -> variables(s, in, false));
		server.register(GET_ENV_4GL, (s, in) -> variables(s, in, true));
		server.register(EVAL, (s, in) -> {
			Value v = evaluate(debug(s).run, in.str());
			return new WireOut().ch(v.type).str(v.text);
		});
		server.register(EVAL_4GL, (s, in) -> {
			Value v = evaluate(debug(s).run, in.str());
			return new WireOut().str(String.valueOf(v.type)).str(v.text);
		});
	}

	static Debug debug(Session s) {
		return s.state(Debug.class, Debug::new);
	}

	/** bool showProfile, bool mainDebugger. The reply (empty) goes after the run ends. */
	private WireOut started(Session s, WireIn in) throws IOException {
		in.bool();
		in.bool();
		Debug d = debug(s);
		d.disconnected = false;
		Repository rpo = Repository.of(s);
		Program program = rpo.declaring(d.started);
		Program.Function function = program == null ? null : program.function(d.started);
		if (program == null) {
			program = rpo.get(d.started);
			function = program == null || program.functions.isEmpty() ? null : program.functions.get(0);
		}
		boolean stopAtBreakpoints = s.pushAndAwait(SET_INFO, new WireOut().h32(s.threadId())).bool();
		if (function == null) {
			exception(s, 0, "Nothing to run: " + d.started + " is not in the repository", null);
		} else {
			run(s, d, new Run(program, function), stopAtBreakpoints);
		}
		d.run = null;
		s.push(QUIT, new WireOut());
		return new WireOut();
	}

	private static void run(Session s, Debug d, Run run, boolean stopAtBreakpoints) throws IOException {
		d.run = run;
		List<String> lines = run.program.lines();
		boolean stepping = false;
		boolean breakpoints = stopAtBreakpoints;
		for (int no = run.function.line + 1; no <= run.function.end && !d.disconnected; no++) {
			String code = code(lines.get(no - 1));
			if (code.isEmpty()) {
				continue;
			}
			run.line = no;
			String condition = breakpoints ? breakpoint(d, run.program, no) : null;
			char action = 0;
			if (condition != null) {
				action = s.pushAndAwait(GET_ACTION, new WireOut().str(run.program.name).str(run.program.fullName)
						.i32(no).str(condition)).ch();
			} else if (stepping) {
				action = s.pushAndAwait(IDLE, new WireOut()).ch();
			}
			if (d.disconnected || action == ACT_STOP) {
				return;
			}
			if (action != 0) {
				stepping = action == ACT_STEP_INTO || action == ACT_STEP_OVER;
				breakpoints &= action != ACT_STEP_OUT;
			}
			if (DIVIDE_BY_ZERO.matcher(code).find()) {
				exception(s, no, "Division by zero", run);
				return;
			}
		}
	}

	/** i32le line, str text, i32le n + n×(i32le line, str function, str program, str parameters). */
	private static void exception(Session s, int line, String text, Run run) throws IOException {
		WireOut out = new WireOut().i32le(line).str(text);
		if (run == null) {
			out.i32le(0);
		} else {
			out.i32le(1).i32le(line).str(run.function.name).str(run.program.name).str(run.function.params);
		}
		s.pushAndAwait(EXCEPTION, out);
	}

	private static String breakpoint(Debug d, Program p, int line) {
		for (String name : new String[] { p.name, p.fullName }) {
			Map<Integer, String> lines = d.breakpoints.get(name);
			if (lines != null && lines.containsKey(line)) {
				return lines.get(line);
			}
		}
		return null;
	}

	/** The line without a // comment, trimmed. */
	private static String code(String line) {
		int comment = line.indexOf("//");
		return (comment < 0 ? line : line.substring(0, comment)).trim();
	}

	/**
	 * ch envType, i32 level, i32 n + n×str names. Rows: str name, type (ch, or str for 33916), str
	 * value. Locals: those named, or all. Table: the elements of the named Local array. Object: the
	 * members of the named Local object's class (Data as Nil, Method as type X).
	 */
	private static WireOut variables(Session s, WireIn in, boolean typeAsString) throws IOException {
		char env = in.ch();
		in.i32();
		List<String> names = new ArrayList<>();
		for (int i = in.i32(); i > 0; i--) {
			names.add(in.str());
		}
		List<Local> locals = locals(debug(s).run);
		List<String[]> rows = new ArrayList<>();
		if (env == ENV_LOCAL) {
			for (Local l : locals) {
				if (names.isEmpty() || names.stream().anyMatch(l.name::equalsIgnoreCase)) {
					rows.add(new String[] { l.name, String.valueOf(l.value.type), l.value.text });
				}
			}
		} else if ((env == ENV_FILE || env == ENV_OBJECT) && !names.isEmpty()) {
			Local l = find(locals, names.get(0));
			if (l != null && env == ENV_FILE && l.value.type == 'A') {
				for (int i = 0; i < l.value.items.size(); i++) {
					Value item = l.value.items.get(i);
					rows.add(new String[] { "[" + (i + 1) + "]", String.valueOf(item.type), item.text });
				}
			} else if (l != null && env == ENV_OBJECT && l.value.type == 'O') {
				Program.ClassDecl c = Repository.of(s).classDecl(l.value.className);
				for (Program.Member m : c == null ? List.<Program.Member>of() : c.members) {
					rows.add(m.method ? new String[] { m.name, "X", m.params } : new String[] { m.name, "U", "Nil" });
				}
			}
		}
		WireOut out = new WireOut().i32(rows.size());
		for (String[] row : rows) {
			out.str(row[0]);
			if (typeAsString) {
				out.str(row[1]);
			} else {
				out.ch(row[1].charAt(0));
			}
			out.str(row[2]);
		}
		return out;
	}

	/** The Local declarations of the run's function above the line it stands at. */
	private static List<Local> locals(Run run) {
		List<Local> locals = new ArrayList<>();
		if (run == null) {
			return locals;
		}
		List<String> lines = run.program.lines();
		for (int no = run.function.line + 1; no < run.line; no++) {
			Matcher m = LOCAL.matcher(code(lines.get(no - 1)));
			if (!m.find()) {
				continue;
			}
			for (String declaration : split(m.group(1))) {
				Matcher d = DECLARATION.matcher(declaration.trim());
				if (d.find()) {
					Value v = d.group(2) == null ? new Value('U', "Nil") : value(d.group(2));
					locals.add(new Local(d.group(1), v == null ? new Value('U', d.group(2).trim()) : v));
				}
			}
		}
		return locals;
	}

	private static Local find(List<Local> locals, String name) {
		for (Local l : locals) {
			if (l.name.equalsIgnoreCase(name.trim())) {
				return l;
			}
		}
		return null;
	}

	/** A visible Local's value, or a literal's; else an error value (type E). */
	private static Value evaluate(Run run, String expression) {
		Local l = find(locals(run), expression);
		if (l != null) {
			return l.value;
		}
		Value v = value(expression);
		return v != null ? v : new Value('E', "Cannot evaluate " + expression.trim());
	}

	/**
	 * The value of a literal: "text" or 'text' (C), a number (N), .T. or .F. (L), nil (U), a code
	 * block {|...| ...} (B), an array {a, b} (A), Class():New(...) (O); null for anything else.
	 */
	static Value value(String expression) {
		String e = expression.trim();
		int n = e.length();
		if (n >= 2 && (e.charAt(0) == '"' || e.charAt(0) == '\'') && e.charAt(n - 1) == e.charAt(0)) {
			return new Value('C', e.substring(1, n - 1));
		} else if (e.matches("-?\\d+(\\.\\d+)?")) {
			return new Value('N', e);
		} else if (e.equalsIgnoreCase(".T.") || e.equalsIgnoreCase(".F.")) {
			return new Value('L', e.toUpperCase());
		} else if (e.equalsIgnoreCase("nil")) {
			return new Value('U', "Nil");
		} else if (e.startsWith("{|") && e.endsWith("}")) {
			return new Value('B', e);
		} else if (e.startsWith("{") && e.endsWith("}")) {
			Value array = new Value('A', e);
			for (String item : split(e.substring(1, n - 1))) {
				Value v = value(item);
				array.items.add(v == null ? new Value('U', item.trim()) : v);
			}
			return array;
		}
		Matcher m = NEW_OBJECT.matcher(e);
		if (m.find()) {
			Value object = new Value('O', m.group(1));
			object.className = m.group(1);
			return object;
		}
		return null;
	}

	/** The parts of a list split at the commas outside quotes, brackets and braces. */
	private static List<String> split(String list) {
		List<String> parts = new ArrayList<>();
		int depth = 0;
		char quote = 0;
		int start = 0;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			if (quote != 0) {
				quote = c == quote ? 0 : quote;
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == '(' || c == '{' || c == '[') {
				depth++;
			} else if (c == ')' || c == '}' || c == ']') {
				depth--;
			} else if (c == ',' && depth == 0) {
				parts.add(list.substring(start, i));
				start = i + 1;
			}
		}
		if (!list.isBlank()) {
			parts.add(list.substring(start));
		}
		return parts;
	}
}
