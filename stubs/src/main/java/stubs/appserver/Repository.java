// Stand-in for the application server, which can't be had here: the in-memory program repository (RPO).
package stubs.appserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The programs and resources put in by compiles and applied patches, and the patches applied;
 * one for the whole server ({@link #of(Session)}), whatever environment a request names. Program
 * names are matched without regard to case.
 */
final class Repository {
	private static final LocalDate DAY_ZERO = LocalDate.of(1899, 12, 30);
	private static final DateTimeFormatter DATE_TEXT = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	/** A patch as applied: its generation (date, build), its application, the programs it put in. */
	static final class AppliedPatch {
		final double generated;
		final String generatedBuild;
		final double applied;
		final String appliedBuild;
		final Map<String, Double> programs;
		final boolean skipOld;
		final int type;

		AppliedPatch(double generated, String generatedBuild, double applied, String appliedBuild,
				Map<String, Double> programs, boolean skipOld, int type) {
			this.generated = generated;
			this.generatedBuild = generatedBuild;
			this.applied = applied;
			this.appliedBuild = appliedBuild;
			this.programs = Collections.unmodifiableMap(new LinkedHashMap<>(programs));
			this.skipOld = skipOld;
			this.type = type;
		}
	}

	private final Map<String, Program> programs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final List<AppliedPatch> patches = new ArrayList<>();
	final double created = days(LocalDateTime.now());

	static Repository of(Session s) {
		return s.server().state(Repository.class, Repository::new);
	}

	synchronized Program get(String name) {
		return programs.get(name);
	}

	synchronized void put(Program p) {
		programs.put(p.name, p);
	}

	synchronized boolean remove(String name) {
		return programs.remove(name) != null;
	}

	/** The programs and resources, by name. */
	synchronized List<Program> programs() {
		return new ArrayList<>(programs.values());
	}

	synchronized void applied(AppliedPatch patch) {
		patches.add(patch);
	}

	synchronized List<AppliedPatch> patches() {
		return new ArrayList<>(patches);
	}

	/** The source that declares a function of that name; null if none does. */
	synchronized Program declaring(String functionName) {
		for (Program p : programs.values()) {
			if (p.function(functionName) != null) {
				return p;
			}
		}
		return null;
	}

	/** A class of that name in any source; null if none declares it. */
	synchronized Program.ClassDecl classDecl(String name) {
		for (Program p : programs.values()) {
			Program.ClassDecl c = p.classDecl(name);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	/** A wire date (days since 1899-12-30 plus the fraction of the day). */
	static double days(LocalDateTime t) {
		return ChronoUnit.DAYS.between(DAY_ZERO, t.toLocalDate()) + t.toLocalTime().toSecondOfDay() / 86400.0;
	}

	/** A wire date as dd/MM/yyyy HH:mm:ss. */
	static String dateText(double days) {
		long whole = (long) Math.floor(days);
		long seconds = Math.round((days - whole) * 86400);
		return DATE_TEXT.format(DAY_ZERO.plusDays(whole).atStartOfDay().plusSeconds(seconds));
	}
}
