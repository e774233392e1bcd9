/*
 * Drives the file and template calls of TAppMsgCliManager against an AppServerFixture whose server
 * root is a temporary folder. Tests put files straight into root with write, call the client with
 * backslash server paths, then check the replies or the files left on disk, with fx.file mapping a
 * server path back to a local one. strings builds the StringList that the extension, zip and unzip
 * calls take.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgApplyTemplate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCreateTemplate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbguzs;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgzs;
import br.com.welmeren.osgi.messageservice.types.StringList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Server files (on the stand-in's root folder) and template jobs of the application-server client.
 */
@Timeout(30)
class TAppMsgCliManagerFilesTest {
	private static final String ENV = "ENV_TEST";

	@TempDir
	Path root;
	private AppServerFixture fx;
	private TAppMsgCliManager client;

	@BeforeEach
	void start() throws IOException {
		fx = new AppServerFixture(root);
		client = fx.connect(SrvConnType.CLIENT);
	}

	@AfterEach
	void stop() {
		fx.close();
	}

	/**
	 * Takes a relative path with forward slashes, creates any missing parent folders and returns
	 * the written file for later checks.
	 */
	private Path write(String path, String text) throws IOException {
		Path file = root.resolve(path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
		return file;
	}

	/**
	 * Adds the values in order; with no values the list stays empty.
	 */
	private static StringList strings(String... values) {
		StringList list = new StringList();
		for (String v : values) {
			list.addString(v);
		}
		return list;
	}

	@Test
	void directory() throws Exception {
		write("patches/b.ptm", "b");
		write("patches/a.ptm", "a");
		write("patches/notes.txt", "n");
		Files.createDirectories(root.resolve("patches/old"));
		// With false only files come back, sorted by name (b.ptm, written first, is listed
		// second); with true only the subfolder old; a wildcard in the path filters names.
		assertEquals(List.of("a.ptm", "b.ptm", "notes.txt"), client.getDirectory(ENV, "\\patches\\", false));
		assertEquals(List.of("old"), client.getDirectory(ENV, "\\patches\\", true));
		assertEquals(List.of("a.ptm", "b.ptm"), client.getDirectory(ENV, "\\patches\\*.ptm", false));
	}

	@Test
	void rootPathFilesByExtension() throws Exception {
		write("src/x.prw", "x");
		write("src/y.tlpp", "y");
		write("src/z.txt", "z");
		// Only files matching one of the patterns come back, so z.txt is left out.
		assertEquals(List.of("x.prw", "y.tlpp"),
				client.getRootPathFiles(ENV, strings("*.prw", "*.tlpp"), "\\src\\", false));
	}

	@Test
	void fileCopy() throws Exception {
		write("src/x.prw", "User Function X()");
		// The copy creates the missing bkp folder; a missing source gives false rather than an
		// exception.
		assertTrue(client.fileCopy(ENV, "\\src\\x.prw", "\\bkp\\x.prw", false));
		assertEquals("User Function X()", Files.readString(root.resolve("bkp/x.prw")));
		assertFalse(client.fileCopy(ENV, "\\src\\missing.prw", "\\bkp\\missing.prw", false));
	}

	@Test
	void createDirectory() throws Exception {
		// Both levels of the path are created by one call.
		assertTrue(client.createDirectoryInServer("\\novo\\dir"));
		assertTrue(Files.isDirectory(root.resolve("novo/dir")));
	}

	@Test
	void zipAndUnzip() throws Exception {
		write("src/x.prw", "conteúdo x");
		write("src/função.tlpp", "conteúdo y");
		// Names and contents with non-ASCII letters go through zip and unzip; the zip is written
		// on the server under the returned file name.
		MsDbgzs zs = client.runDbgzs(strings("\\src\\x.prw", "\\src\\função.tlpp"));
		assertEquals("", zs.getErrorMessage());
		assertTrue(Files.isRegularFile(fx.file(zs.getFileName())));

		MsDbguzs uzs = client.runDbguzs(ENV, zs.getFileName());
		assertEquals("", uzs.getErrorMessage());
		// Unzip reports two extracted server paths in the order zipped, and their contents match
		// the originals.
		assertEquals(2, uzs.getFileList().getCount());
		assertEquals("conteúdo x", Files.readString(fx.file(uzs.getFileList().getString(0))));
		assertTrue(uzs.getFileList().getString(1).endsWith("\\função.tlpp"), uzs.getFileList().getString(1));
		assertEquals("conteúdo y", Files.readString(fx.file(uzs.getFileList().getString(1))));

		MsDbgzs missing = client.runDbgzs(strings("\\src\\none.prw"));
		assertTrue(missing.getErrorMessage().contains("none.prw"), missing.getErrorMessage());
	}

	@Test
	void cleanUpEmptiesTheTempDir() throws Exception {
		// The temporary folder is resolved on the server first, then a file is dropped in it
		// locally; cleanUp with 1 must remove it.
		String tmp = client.getTemporaryServerDir(ENV);
		Path leftover = Files.writeString(fx.file(tmp).resolve("leftover.tmp"), "x");
		client.cleanUp(ENV, 1);
		assertFalse(Files.exists(leftover));
	}

	@Test
	void createTemplate() throws Exception {
		byte[] contents = "modelo de configuração".getBytes(StandardCharsets.ISO_8859_1);
		MsDbgCreateTemplate created = client.createTemplate("modelo.tpl", contents);
		// Result 0 means success; the path ends with the given name, and the file holds exactly
		// the bytes sent.
		assertEquals(0, created.getResult());
		assertTrue(created.getTplPath().endsWith("modelo.tpl"), created.getTplPath());
		assertArrayEquals(contents, Files.readAllBytes(fx.file(created.getTplPath())));
	}

	@Test
	void applyTemplate() throws Exception {
		// The template must exist before applyTemplate lists it.
		client.createTemplate("modelo.tpl", new byte[] { 1, 2, 3 });
		// the entry marked "T" (read from text, not a literal) is not sent, and the count sent matches
		// what is sent
		List<String[]> files = List.of("tabelas|T".split("\\|"), new String[] { "modelo.tpl", "F" });
		// The reply message echoes the function, the companies joined by commas and the templates
		// sent.
		MsDbgApplyTemplate applied = client.applyTemplate(ENV, "U_APLICA", List.of("0101", "0102"), true, false, "",
				files);
		assertEquals(0, applied.getResult(), applied.getMsg());
		assertTrue(applied.getMsg().contains("U_APLICA") && applied.getMsg().contains("0101,0102")
				&& applied.getMsg().contains("modelo.tpl") && !applied.getMsg().contains("tabelas"), applied.getMsg());

		// A template never created gives result 1 and a message naming it.
		MsDbgApplyTemplate missing = client.applyTemplate(ENV, "U_APLICA", List.of("0101"), false, false, "",
				List.<String[]>of(new String[] { "outro.tpl", "F" }));
		assertEquals(1, missing.getResult());
		assertTrue(missing.getMsg().contains("outro.tpl"), missing.getMsg());
	}
}
