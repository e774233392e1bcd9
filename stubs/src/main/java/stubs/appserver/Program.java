// Stand-in for the application server, which can't be had here: one program of the repository.
package stubs.appserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled source or a stored resource. "Compiling" is the plain minimum: the source is kept as
 * it came, and its declarations are read off its lines: Function, User Function and Static
 * Function with their line numbers, and Class ... From ... blocks with their Data and Method lines.
 */
final class Program {
	static final Pattern FUNCTION = Pattern
			.compile("^\\s*(?:(user|static)\\s+)?function\\s+(\\w+)\\s*(?:\\(([^)]*)\\))?", Pattern.CASE_INSENSITIVE);
	static final Pattern CLASS = Pattern.compile("^\\s*class\\s+(\\w+)(?:\\s+from\\s+(\\w+))?",
			Pattern.CASE_INSENSITIVE);
	static final Pattern END_CLASS = Pattern.compile("^\\s*endclass\\b", Pattern.CASE_INSENSITIVE);
	static final Pattern DATA = Pattern.compile("^\\s*data\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
	static final Pattern METHOD = Pattern.compile("^\\s*method\\s+(\\w+)\\s*(?:\\(([^)]*)\\))?",
			Pattern.CASE_INSENSITIVE);
	static final Pattern INCLUDE = Pattern.compile("^\\s*#\\s*include\\s+[\"<]([^\">]+)[\">]",
			Pattern.CASE_INSENSITIVE);

	/** A declared function; its body runs from the line after the declaration to {@link #end}. */
	static final class Function {
		final String kind;
		final String name;
		final String params;
		final int line;
		int end;

		Function(String kind, String name, String params, int line) {
			this.kind = kind;
			this.name = name;
			this.params = params;
			this.line = line;
		}
	}

	/** A Data (method false) or Method line of a class, in the order declared. */
	static final class Member {
		final boolean method;
		final String name;
		final String params;

		Member(boolean method, String name, String params) {
			this.method = method;
			this.name = name;
			this.params = params;
		}
	}

	static final class ClassDecl {
		final String name;
		final String parent;
		final int line;
		final List<Member> members = new ArrayList<>();

		ClassDecl(String name, String parent, int line) {
			this.name = name;
			this.parent = parent;
			this.line = line;
		}
	}

	/** The name without folders, and the name as the client gave it. */
	final String name;
	final String fullName;
	/** Days since 1899-12-30 plus the fraction of the day, as on the wire. */
	final double date;
	final long checksum;
	final byte[] content;
	final boolean resource;
	final List<Function> functions;
	final List<ClassDecl> classes;

	private Program(String fullName, double date, long checksum, byte[] content, boolean resource,
			List<Function> functions, List<ClassDecl> classes) {
		String n = fullName.replace('\\', '/');
		this.name = n.substring(n.lastIndexOf('/') + 1);
		this.fullName = fullName;
		this.date = date;
		this.checksum = checksum;
		this.content = content;
		this.resource = resource;
		this.functions = Collections.unmodifiableList(functions);
		this.classes = Collections.unmodifiableList(classes);
	}

	static Program resource(String fullName, double date, long checksum, byte[] content) {
		return new Program(fullName, date, checksum, content, true, List.of(), List.of());
	}

	/** A source, with the declarations its lines hold. */
	static Program source(String fullName, double date, long checksum, byte[] content) {
		List<Function> functions = new ArrayList<>();
		List<ClassDecl> classes = new ArrayList<>();
		List<String> lines = lines(content);
		ClassDecl open = null;
		Function last = null;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			int no = i + 1;
			Matcher m;
			if (open != null) {
				if (END_CLASS.matcher(line).find()) {
					open = null;
				} else if ((m = DATA.matcher(line)).find()) {
					open.members.add(new Member(false, m.group(1), ""));
				} else if ((m = METHOD.matcher(line)).find()) {
					open.members.add(new Member(true, m.group(1), params(m.group(2))));
				}
			} else if ((m = FUNCTION.matcher(line)).find()) {
				String kind = m.group(1) == null ? "Function"
						: Character.toUpperCase(m.group(1).charAt(0)) + m.group(1).substring(1).toLowerCase(Locale.ROOT)
								+ " Function";
				close(last, no - 1);
				last = new Function(kind, m.group(2), params(m.group(3)), no);
				functions.add(last);
			} else if ((m = CLASS.matcher(line)).find()) {
				close(last, no - 1);
				last = null;
				open = new ClassDecl(m.group(1), m.group(2) == null ? "" : m.group(2), no);
				classes.add(open);
			} else if (METHOD.matcher(line).find()) {
				close(last, no - 1);
				last = null;
			}
		}
		close(last, lines.size());
		return new Program(fullName, date, checksum, content, false, functions, classes);
	}

	private static void close(Function f, int end) {
		if (f != null && f.end == 0) {
			f.end = end;
		}
	}

	private static String params(String p) {
		return p == null ? "" : p.replaceAll("\\s+", "");
	}

	static List<String> lines(byte[] content) {
		return List.of(new String(content, StandardCharsets.ISO_8859_1).split("\r?\n", -1));
	}

	List<String> lines() {
		return lines(content);
	}

	/** The wire type of its map records: T for a source, R for a resource. */
	char type() {
		return resource ? 'R' : 'T';
	}

	Function function(String functionName) {
		for (Function f : functions) {
			if (f.name.equalsIgnoreCase(functionName)) {
				return f;
			}
		}
		return null;
	}

	ClassDecl classDecl(String className) {
		for (ClassDecl c : classes) {
			if (c.name.equalsIgnoreCase(className)) {
				return c;
			}
		}
		return null;
	}

	/** The type letter that a variable or member name's lower-case prefix gives (cName → C), else U. */
	static char typeOfName(String name) {
		if (name.length() > 1 && "cnldaob".indexOf(name.charAt(0)) >= 0 && Character.isUpperCase(name.charAt(1))) {
			return Character.toUpperCase(name.charAt(0));
		}
		return 'U';
	}
}
