/*
 * Compiles and inspects programs through TAppMsgCliManager, using an AppServerFixture on a temp
 * root and an IdeListener that serves includes from a second temp folder. start() writes person.ch
 * before the listener exists, so the source's #include can resolve. Most tests begin with
 * compilePerson(), which wraps one compile in startBuild/endBuild, because a compiled program is
 * expected to reach the repository only at endBuild. LINES fixes one class, one user function and
 * one static function at known line numbers. The program map, function list and byte-code
 * assertions rely on those numbers.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.entity.RpoSource;
import br.com.welmeren.osgi.messageservice.helpers.ClassInternal;
import br.com.welmeren.osgi.messageservice.helpers.ServerRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.messages.protheus.Ms4glGetInclude;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompile;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompilex4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDefragRpo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSaveRes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgStartBuild;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Compile jobs (build, compile with includes, compile 4gl, resources, checks, delete, defrag,
 * integrity) and repository inspection (program map, function lists, classes, RPO info, byte code,
 * structs) of the application-server client against the stand-in.
 */
@Timeout(30)
class CompileRepositoryTest {
	/**
	 * The single environment every build and query uses.
	 */
	private static final String ENV = "ENV_TEST";
	private static final String NAME = "PERSON.PRW";
	/**
	 * A date/time value; tests compare it through getFormatedDateTimeValue rather than as a raw
	 * number.
	 */
	private static final double DATE = 45000.5;
	/**
	 * 3,000,000,001 is above Integer.MAX_VALUE but fits in an unsigned 32-bit value, so it checks
	 * that the checksum is handled unsigned.
	 */
	private static final long CHECKSUM = 3_000_000_001L;
	/**
	 * The content of person.ch; the preprocessed output is expected to start with it, in place of
	 * the #include line.
	 */
	private static final String INCLUDE = "#define PERSON_MAX 10\n";
	private static final List<String> LINES = List.of(
			"#include \"person.ch\"",
			"Class TPerson From TObject",
			"   Data cName",
			"   Method New(cName, nAge) Constructor",
			"   Data nAge",
			"EndClass",
			"",
			"User Function PersonNew(cName)",
			"   Return TPerson():New(cName)",
			"",
			"Static Function Helper()",
			"   Return PERSON_MAX");
	/**
	 * Joined with "\n", so each line's offset in SOURCE is the sum of the earlier line lengths
	 * plus one newline per earlier line.
	 */
	private static final String SOURCE = String.join("\n", LINES);

	@TempDir
	Path root;
	@TempDir
	Path includes;
	private AppServerFixture fx;
	private IdeListener ide;
	private TAppMsgCliManager client;

	@BeforeEach
	void start() throws IOException {
		// Must exist before the listener is created, so that it can answer the include request.
		Files.writeString(includes.resolve("person.ch"), INCLUDE);
		fx = new AppServerFixture(root);
		ide = new IdeListener(includes);
		client = ide.connect(fx);
	}

	@AfterEach
	void stop() throws Exception {
		client.close();
		fx.close();
	}

	/** Compiles PERSON.PRW in a build of its own. */
	private void compilePerson() throws Exception {
		client.startBuild(0, 0, ENV);
		assertTrue(IdeListener.compile(client, NAME, DATE, CHECKSUM, SOURCE).getSuccess().getValue());
		client.endBuild();
	}

	/**
	 * Wraps a long in MsUint for calls that take an unsigned checksum.
	 */
	private static MsUint uint(long value) {
		MsUint u = new MsUint();
		u.setValue(value);
		return u;
	}

	@Test
	void compileExpandsIncludesAndStoresTheProgram() throws Exception {
		MsDbgStartBuild build = client.startBuild(0, 0, ENV);
		assertTrue(build.getOpenOk().getValue());
		// A second startBuild while one is open is refused.
		assertFalse(client.startBuild(0, 0, ENV).getOpenOk().getValue());

		MsDbgCompile compiled = IdeListener.compile(client, NAME, DATE, CHECKSUM, SOURCE);
		assertTrue(compiled.getSuccess().getValue(), compiled.getMessage());
		// The listener stores preprocessed output under the program's base name with a .ppo
		// extension.
		String ppo = ide.ppo.get("PERSON.ppo");
		assertTrue(ppo.startsWith(INCLUDE), ppo);
		assertTrue(ppo.contains(LINES.get(11)));
		// Before endBuild the program is not yet in the repository.
		assertFalse(client.isPreCompiled(NAME, CHECKSUM), "in the repository before endBuild");
		client.endBuild();

		assertTrue(client.isPreCompiled(NAME, CHECKSUM));
		// The checksum must match exactly; one more is not a hit.
		assertFalse(client.isPreCompiled(NAME, CHECKSUM + 1));
		assertTrue(client.isSourceCompiled(ENV, NAME, uint(CHECKSUM)));
	}

	@Test
	void abortedBuildKeepsNothing() throws Exception {
		client.startBuild(0, 0, ENV);
		IdeListener.compile(client, NAME, DATE, CHECKSUM, SOURCE);
		// endBuild(true) aborts the build and discards what was compiled in it.
		client.endBuild(true);
		assertFalse(client.isPreCompiled(NAME, CHECKSUM));
	}

	@Test
	void compile4glAsksForItsIncludes() throws Exception {
		// Files.writeString writes UTF-8, so the accented word becomes two-byte sequences in the
		// include file.
		String globals = "GLOBALS\n  DEFINE g_count INTEGER # contagem da ação\nEND GLOBALS\n";
		Files.writeString(includes.resolve("globals.4gl"), globals);
		String source = "#include \"globals.4gl\"\nFUNCTION count_rows()\n  RETURN g_count\nEND FUNCTION\n";
		byte[] bytes = source.getBytes(StandardCharsets.ISO_8859_1);
		client.startBuild(0, 0, ENV);
		// compile4gl asks the IDE for globals.4gl through an Ms4glGetInclude message; ide.last
		// later confirms that request.
		MsDbgCompilex4gl compiled = client.compile4gl("rows.4gl", new MsDatetime(DATE),
				new TBinaryBuffer(bytes, bytes.length), uint(42));
		client.endBuild();

		assertTrue(compiled.getRetSuccess().getValue(), compiled.getRetMessage());
		assertEquals("globals.4gl", ide.last(Ms4glGetInclude.class).getFileName());
		// The .ppo text holds the include's UTF-8 bytes as one char per byte. Re-encoding as
		// ISO-8859-1 and decoding as UTF-8 recovers the original text.
		String ppo = new String(ide.ppo.get("rows.ppo").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		assertTrue(ppo.startsWith(globals), ppo);
		// With an empty filter, the 4gl function is expected to be the first entry listed.
		assertEquals("count_rows", client.getFunctionsRpo(ENV, "").get(0));
	}

	@Test
	void resourcesChecksAndDelete() throws Exception {
		compilePerson();
		byte[] logo = { 1, 2, 3, 4 };
		client.startBuild(0, 0, ENV);
		// The resource is stored with checksum 77, which isPreCompiled then matches like a
		// program's.
		MsDbgSaveRes saved = client.sendResource("logo.png", new TBinaryBuffer(logo, logo.length),
				new MsDatetime(DATE), 77);
		client.endBuild();
		assertTrue(saved.getbSuccess().getValue(), saved.getsMessage());
		assertTrue(client.isPreCompiled("logo.png", 77));

		// Deleting the program returns true; deleting an unknown name returns false; the resource
		// survives both.
		assertTrue(client.deletePrograms(List.of(NAME)));
		assertFalse(client.isPreCompiled(NAME, CHECKSUM));
		assertFalse(client.deletePrograms(List.of("NOPE.PRW")));
		assertTrue(client.isPreCompiled("logo.png", 77));
	}

	@Test
	void defragAndIntegrityAnswerOnTheRepository() throws Exception {
		compilePerson();
		// A defrag outside a build succeeds; inside an open build it is refused, with a message
		// naming the environment.
		assertTrue(client.defragRpo(false).result.getValue());
		client.startBuild(0, 0, ENV);
		MsDbgDefragRpo refused = client.defragRpo(true);
		assertFalse(refused.result.getValue());
		assertTrue(refused.errorMessage.contains(ENV));
		client.endBuild();
		assertTrue(client.checkRpoIntegrity(ENV));
	}

	@Test
	void programMapInAllItsForms() throws Exception {
		compilePerson();
		byte[] logo = { 9 };
		client.startBuild(0, 0, ENV);
		client.sendResource("logo.png", new TBinaryBuffer(logo, 1), new MsDatetime(DATE), 5);
		client.endBuild();
		// Program dates are compared in this formatted form.
		String date = new MsDatetime(DATE).getFormatedDateTimeValue();

		List<RpoObject> all = client.getProgramMap(ENV);
		// The full map holds the resource and the program, with the program's functions in source
		// order and their 1-based lines.
		assertEquals(List.of("logo.png", "PERSON.PRW"), names(all));
		RpoSource person = (RpoSource) all.get(1);
		assertEquals(date, person.getDateAsString());
		assertEquals(List.of("PersonNew:8", "Helper:11", "TPerson:2"),
				person.getFunctionList().stream().map(f -> f.getName() + ":" + f.getLineNumber()).toList());

		// The pattern is lowercase yet matches PERSON.PRW, so these filters are expected to ignore
		// case.
		assertEquals(List.of("PERSON.PRW"), names(client.getProgramMap(ENV, "per.*")));
		assertEquals(List.of("logo.png"), names(client.getProgramMap(ENV, List.of("LOGO\\..*"))));
		// The true flag with ".*" is expected to leave out the resource and keep only the source.
		assertEquals(List.of("PERSON.PRW"), names(client.getProgramMap(ENV, List.of(".*"), true)));
		// The map is keyed by program name; the filter leaves a single entry.
		Map<String, RpoObject> map = client.loadRpoObjectMap(ENV, List.of("PERSON.*"), false);
		assertEquals(date, map.get(NAME).getDateAsString());
		assertEquals(1, map.size());
	}

	private static List<String> names(List<RpoObject> objects) {
		return objects.stream().map(RpoObject::getName).toList();
	}

	@Test
	void functionLists() throws Exception {
		compilePerson();
		List<RpoFunction> functions = client.getFunctionList(ENV);
		// The class counts as a function here. Each entry points back to its program, whose
		// function list is the same list.
		assertEquals(List.of("PersonNew", "Helper", "TPerson"), functions.stream().map(RpoFunction::getName).toList());
		assertEquals(NAME, functions.get(1).getProgram().getName());
		assertEquals(functions, functions.get(1).getProgram().getFunctionList());
		// Line numbers come back as strings: Helper's "11".
		assertEquals("11", functions.get(1).getLineNumber());

		// getFunctionsRpo leaves out the class; "user" and "Static" pick each kind whatever their
		// case.
		assertEquals(List.of("PersonNew", "Helper"), client.getFunctionsRpo(ENV, ""));
		assertEquals(List.of("PersonNew"), client.getFunctionsRpo(ENV, "user"));
		assertEquals(List.of("Helper"), client.getFunctionsRpo(ENV, "Static"));
		// getFunctions maps each function to its program, without the class.
		assertEquals(Map.of("PersonNew", NAME, "Helper", NAME), client.getFunctions());
	}

	@Test
	void classesAndStructs() throws Exception {
		compilePerson();
		List<ClassInternal> classes = client.getClasses().getListaClass();
		assertEquals(1, classes.size());
		ClassInternal person = classes.get(0);
		assertEquals("TPerson", person.getName());
		assertEquals("TObject", person.getParent());
		// Attributes are in declaration order even though the Method line sits between them.
		assertEquals(List.of("cName", "nAge"), person.getAttributes());
		// The signature for New(cName, nAge) is expected as "(String,Numeric)".
		assertEquals(Map.of("New", "(String,Numeric)"), person.getMetodos());

		String[][] struct = client.getStructs(NAME, "TPerson");
		assertArrayEquals(new String[][] { { "cName", "C" }, { "nAge", "N" } }, struct);
		// An unknown class has no struct and returns null rather than an empty array.
		assertNull(client.getStructs(NAME, "TNone"));
	}

	@Test
	void byteCodeAndRpoInfo() throws Exception {
		// Before anything is compiled there is no byte code.
		assertNull(client.getByteCode());
		compilePerson();
		String[][] code = client.getByteCode();
		assertEquals(LINES.size(), code.length);
		assertEquals(LINES.get(7), code[7][1]);
		assertEquals(String.valueOf(SOURCE.indexOf(LINES.get(7))), code[7][0]);

		// Appends an ENV section with rpoversion=131, which getRpoInfo then reads back.
		client.writeServerIni(client.getServerIni() + "\n[" + ENV + "]\nrpoversion=131\n");
		ServerRpoInfoInternal info = client.getRpoInfo(ENV);
		assertEquals("131", info.getRpoVersion());
		assertTrue(info.getRpoPatchs().isEmpty());
	}

	@Test
	void compileFailsAtAMissingInclude() throws Exception {
		String source = "User Function Broken()\n   Local n := 1\n#include \"missing.ch\"\n   Return n\n";
		client.startBuild(0, 0, ENV);
		MsDbgCompile failed = IdeListener.compile(client, "BROKEN.PRW", DATE, 7, source);
		client.endBuild();

		assertFalse(failed.getSuccess().getValue());
		assertEquals(3, failed.getSrcLine().getValue());
		assertTrue(failed.getMessage().contains("missing.ch"), failed.getMessage());
		// The error offset is the character index of "#include" in the source, and the failed
		// program is not stored.
		assertEquals(source.indexOf("#include"), failed.getOffset().getValue());
		assertFalse(client.isPreCompiled("BROKEN.PRW", 7));
	}
}
