/*
 * Runs the patch jobs of TAppMsgCliManager against an AppServerFixture whose server files live in
 * one temporary folder, with an IdeListener on a second folder playing the IDE side. Each test
 * starts with NAME already compiled into the repository by start, and builds patches from it with
 * generate, which fails the test on any failed generation and shows the server's error text. The
 * tests read a patch back through validation, info, integrity and resources, apply it after
 * deleting its programs, send it to the client folder and apply it from there, damage it, and make
 * it older than the repository.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.helpers.ServerPathRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgApplyPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGenPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchRes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgValidPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgValidPatch2;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileRead;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileWrite;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Patch jobs (generate, validate, info, integrity, resources, apply, from and to the client) of the
 * application-server client against the stand-in, then a patch that fails validation and an older
 * patch applied without forcing.
 */
@Timeout(30)
class PatchTest {
	private static final String ENV = "ENV_TEST";
	private static final String NAME = "PERSON.PRW";
	private static final String PATCH = "\\patches\\person.ptm";
	/**
	 * Day count with a half-day fraction; DATE_TEXT derives its expected text from it, so the two
	 * must change together.
	 */
	private static final double DATE = 45000.5;
	/**
	 * Checksum given to compile; isPreCompiled(NAME, CHECKSUM) later tells the patch's copy of the
	 * program apart from a recompiled one.
	 */
	private static final long CHECKSUM = 1234;
	/**
	 * Holds non-ASCII letters, so the ISO-8859-1 round trip through compile and getPatchRes is
	 * checked byte for byte.
	 */
	private static final String SOURCE = "User Function PersonNew(cName)\n   // preço da ação\n   Return cName\n";
	/** DATE as dd/MM/yyyy HH:mm:ss: day 45000 after 1899-12-30, at noon. */
	private static final String DATE_TEXT = LocalDate.of(1899, 12, 30).plusDays(45000)
			.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 12:00:00";

	/**
	 * root is the server's file system; local is the client side, where the listener resolves
	 * includes and receives sent patches.
	 */
	@TempDir
	Path root;
	@TempDir
	Path local;
	private AppServerFixture fx;
	private TAppMsgCliManager client;
	private IdeListener ide;

	/**
	 * The fixture must exist before the listener connects, and the compile needs that open
	 * connection; every test relies on NAME already being in the repository.
	 */
	@BeforeEach
	void start() throws Exception {
		fx = new AppServerFixture(root);
		ide = new IdeListener(local);
		client = ide.connect(fx);
		compile(NAME, DATE, CHECKSUM, SOURCE);
	}

	@AfterEach
	void stop() throws Exception {
		client.close();
		fx.close();
	}

	/**
	 * Wraps one compile in startBuild and endBuild, since IdeListener.compile works within an open
	 * build; an unsuccessful compile fails the test at once.
	 */
	private void compile(String name, double date, long checksum, String source) throws Exception {
		client.startBuild(0, 0, ENV);
		assertTrue(IdeListener.compile(client, name, date, checksum, source).getSuccess().getValue());
		client.endBuild();
	}

	/**
	 * Programs go in the order given; the label is the fixed text person_label, which
	 * damagedPatchFailsValidation later alters inside the file.
	 */
	private void generate(String patch, int type, String... programs) throws Exception {
		MsDbgGenPatch gen = client.generatePatch(ENV, "", patch, type, "person_label", List.of(programs));
		assertTrue(gen.result.getValue(), gen.messageError);
	}

	@Test
	void generatedPatchReadsBack() throws Exception {
		generate(PATCH, 0, NAME);
		assertTrue(Files.isRegularFile(fx.file(PATCH)));

		MsDbgValidPatch valid = client.validPatch(ENV, PATCH);
		assertEquals("", valid.messageError);
		assertEquals("", valid.messageOldPrograms);
		MsDbgValidPatch2 valid2 = client.validPatch2(ENV, PATCH);
		assertEquals("", valid2.getErrorMessage());
		assertEquals(NAME, valid2.getFiles());

		MsDbgPatchInfo info = client.patchInfo(ENV, PATCH);
		List<String> record = info.getPatchInfo().get(0);
		// Each info record is name, date text, the flag T, the checksum as decimal text, then the
		// server's build setting; CHECKSUM 1234 shows as "1234".
		assertEquals(List.of(NAME, DATE_TEXT, "T", String.valueOf(CHECKSUM), fx.server.setting("build")),
				record);
		assertTrue(client.patchIntegrity(ENV, PATCH).result.getValue());
		// a server with no build: the record's last field is empty
		fx.server.setSetting("build", "");
		generate("\\patches\\nobuild.ptm", 0, NAME);
		assertEquals(List.of(NAME, DATE_TEXT, "T", String.valueOf(CHECKSUM), ""),
				client.patchInfo(ENV, "\\patches\\nobuild.ptm").getPatchInfo().get(0));

		// The resource comes back both as decoded text and as Base64 of its ISO-8859-1 bytes, and
		// both must match SOURCE.
		MsDbgPatchRes res = client.getPatchRes(ENV, PATCH, NAME);
		assertEquals("", res.getMessageError());
		assertEquals(SOURCE, res.getFileContent());
		assertEquals(Base64.getEncoder().encodeToString(SOURCE.getBytes(StandardCharsets.ISO_8859_1)),
				client.getPatchResBase64(ENV, PATCH, NAME).getFileContentBase64());

		// Called directly rather than through generate, because a program missing from the
		// repository must make generation fail with its name in the error.
		MsDbgGenPatch missing = client.generatePatch(ENV, "", "\\patches\\x.ptm", 0, "", List.of("NOPE.PRW"));
		assertFalse(missing.result.getValue());
		assertTrue(missing.messageError.contains("NOPE.PRW"));
	}

	@Test
	void appliedPatchFillsTheRepositoryAndRpoInfo() throws Exception {
		// Type 2 patch; deleting NAME afterwards lets isPreCompiled prove the program came back
		// from the patch, not from the first compile.
		generate(PATCH, 2, NAME);
		assertTrue(client.deletePrograms(List.of(NAME)));

		MsDbgApplyPatch applied = client.applyPatch(ENV, PATCH, false);
		assertTrue(applied.result.getValue(), applied.messageError);
		assertTrue(client.isPreCompiled(NAME, CHECKSUM));
		List<ServerPathRpoInfoInternal> patches = client.getRpoInfo(ENV).getRpoPatchs();
		assertEquals(1, patches.size());
		ServerPathRpoInfoInternal patch = patches.get(0);
		// The record maps each program to its date text, and an unforced apply leaves skipOld
		// true.
		assertEquals(Map.of(NAME, DATE_TEXT), patch.getProgramsApp());
		assertEquals(2, patch.getTypePatch());
		assertTrue(patch.getSkipOld());
		assertEquals(fx.server.setting("build"), patch.getBuildFileGeneration());
	}

	@Test
	void patchGoesToTheClientAndIsAppliedFromIt() throws Exception {
		// a source over one chunk (32 KiB), so the file moves in several messages
		String big = "User Function Big()\n" + "// filler line of the big source\n".repeat(1500) + "   Return .T.\n";
		// Checksum 99 keeps BIG.PRW apart from NAME when isPreCompiled checks both.
		compile("BIG.PRW", DATE, 99, big);
		String mixedCase = "\\Patches\\Person.PTM";
		generate(mixedCase, 0, NAME, "BIG.PRW");
		Path copy = local.resolve("copy.ptm");

		// With the l: prefix the target is a client path; the server writes it through MsFileWrite
		// messages that IdeListener runs against local, so more than one write shows the file
		// moved in chunks.
		client.sendPatchToClient(ENV, 0, mixedCase, "l:" + copy);
		assertArrayEquals(Files.readAllBytes(fx.file(mixedCase)), Files.readAllBytes(copy));
		assertTrue(ide.all(MsFileWrite.class).size() > 1);

		assertTrue(client.deletePrograms(List.of(NAME, "BIG.PRW")));
		MsDbgApplyPatch applied = client.applyPatch(ENV, "l:" + copy, true);
		assertTrue(applied.result.getValue(), applied.messageError);
		assertTrue(client.isPreCompiled(NAME, CHECKSUM));
		assertTrue(client.isPreCompiled("BIG.PRW", 99));
		// Applying from the client reads the copy through MsFileRead; the last read returns 0
		// bytes, and no read returns more than its buffer size.
		assertEquals(0, ide.last(MsFileRead.class).nRetSize.getValue());
		assertTrue(ide.all(MsFileRead.class).stream().allMatch(r -> r.nRetSize.getValue() <= r.bufferSize));
	}

	@Test
	void damagedPatchFailsValidation() throws Exception {
		generate(PATCH, 0, NAME);
		Path file = fx.file(PATCH);
		// Changes one letter of the label inside the file, so its contents no longer match what
		// generation wrote.
		Files.writeString(file, Files.readString(file).replace("person_label", "person_lab3l"));

		String error = client.validPatch(ENV, PATCH).messageError;
		assertTrue(error.contains("damaged"), error);
		assertFalse(client.validPatch2(ENV, PATCH).getErrorMessage().isEmpty());
		assertFalse(client.patchIntegrity(ENV, PATCH).result.getValue());
		MsDbgApplyPatch applied = client.applyPatch(ENV, PATCH, true);
		assertFalse(applied.result.getValue());
		// Forcing does not get past validation: apply fails with the very message validPatch gave.
		assertEquals(error, applied.messageError);

		Files.writeString(fx.file("\\patches\\notes.txt"), "not a patch");
		assertTrue(client.validPatch(ENV, "\\patches\\notes.txt").messageError.contains("not a patch"));
	}

	@Test
	void olderPatchIsNotAppliedUnlessForced() throws Exception {
		generate(PATCH, 0, NAME);
		// Recompiles NAME one day later with checksum 1235, so the repository copy is newer than
		// the one in the patch.
		compile(NAME, DATE + 1, CHECKSUM + 1, SOURCE + "// newer\n");

		// validPatch lists NAME as older; an unforced apply refuses, keeping the newer program
		// (CHECKSUM + 1) and adding no patch record.
		assertEquals(NAME, client.validPatch(ENV, PATCH).messageOldPrograms);
		MsDbgApplyPatch refused = client.applyPatch(ENV, PATCH, false);
		assertFalse(refused.result.getValue());
		assertTrue(refused.messageError.contains(NAME), refused.messageError);
		assertTrue(client.isPreCompiled(NAME, CHECKSUM + 1));
		assertTrue(client.getRpoInfo(ENV).getRpoPatchs().isEmpty());

		// A forced apply restores the patch's program and records skipOld false.
		assertTrue(client.applyPatch(ENV, PATCH, true).result.getValue());
		assertTrue(client.isPreCompiled(NAME, CHECKSUM));
		assertFalse(client.getRpoInfo(ENV).getRpoPatchs().get(0).getSkipOld());
	}
}
