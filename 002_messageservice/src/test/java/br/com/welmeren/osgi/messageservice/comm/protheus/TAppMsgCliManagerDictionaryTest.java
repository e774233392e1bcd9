/*
 * Checks the dictionary calls of TAppMsgCliManager (company and subsidiary list, schema tables,
 * columns and one field) and the generic procedure call mntCallProcEx against an AppServerFixture
 * answering from its dictionary data. Each test gets a fresh fixture on a temporary root and a
 * CLIENT connection that has already run startApp on ENV_TEST.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.management.RuntimeErrorException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Dictionary data and the remote call of TDSProcess, answered by the stand-in from its data file
 * stubs/appserver/dictionary.txt.
 */
@Timeout(30)
class TAppMsgCliManagerDictionaryTest {
	private static final String ENV = "ENV_TEST";
	/**
	 * The database name the dictionary data answers for; an unknown name raises an error.
	 */
	private static final String DATABASE = "MSSQL";

	@TempDir
	Path root;
	private AppServerFixture fx;
	private TAppMsgCliManager client;

	@BeforeEach
	void start() throws Exception {
		fx = new AppServerFixture(root);
		client = fx.connect(SrvConnType.CLIENT);
		client.startApp(ENV, "");
	}

	@AfterEach
	void stop() {
		fx.close();
	}

	/** TDSProcess(company, subsidiary, action) as 001_dds calls it; the reply list. */
	@SuppressWarnings("unchecked")
	private List<Object> tdsProcess(String company, String subsidiary, int action) throws Exception {
		// Arguments go in a mutable ArrayList as company, subsidiary, action; element 2 of the
		// reply holds the version, and element 1 holds text that echoes company and subsidiary.
		return (List<Object>) client.mntCallProcEx(ENV, "TDSProcess", new ArrayList<>(List.of(company, subsidiary, action)))
				.getResult();
	}

	@Test
	void empFils() throws Exception {
		// Each entry is company name, a hyphen, subsidiary name, a bar, then the company and
		// subsidiary codes joined, such as 0102.
		assertEquals(List.of("Empresa Alfa-Matriz|0101", "Empresa Alfa-Filial São Paulo|0102",
				"Empresa Beta-Matriz Beta|0201"), client.getEmpFils(ENV));
	}

	@Test
	void schemaTablesColumnsAndField() throws Exception {
		List<List<String>> tables = client.getSchemaTables(DATABASE);
		// Six tables, each row a name and an empty second field.
		assertEquals(6, tables.size());
		assertTrue(tables.contains(List.of("ZA1010", "")) && tables.contains(List.of("ZA3020", "")), tables.toString());

		assertEquals(List.of(List.of("ZA1_FILIAL"), List.of("ZA1_COD"), List.of("ZA1_LOJA"), List.of("ZA1_NOME"),
				List.of("ZA1_LIMITE"), List.of("ZA1_DTCAD")), client.getSchemaColumns(DATABASE, "ZA1010"));

		// The field comes back as four one-element rows: name, type N, size 14 and decimals 2.
		assertEquals(List.of(List.of("ZA1_LIMITE"), List.of("N"), List.of("14"), List.of("2")),
				client.getSchemaField(DATABASE, "ZA1010", "ZA1_LIMITE"));

		// An unknown database raises RuntimeErrorException, whose message names it.
		RuntimeErrorException failed = assertThrows(RuntimeErrorException.class, () -> client.getSchemaTables("ORACLE"));
		assertEquals("Unknown database ORACLE", failed.getMessage());
	}

	@Test
	void tdsProcessVersion() throws Exception {
		// With no setting the version is 11.3.0; after setSetting the next call returns 12.1.2
		// without reconnecting.
		assertEquals("11.3.0", tdsProcess("", "", 0).get(2));
		fx.server.setSetting("tdsProcessVersion", "12.1.2");
		List<Object> reply = tdsProcess("01", "02", 0);
		assertEquals("12.1.2", reply.get(2));
		assertTrue(((String) reply.get(1)).contains("01") && ((String) reply.get(1)).contains("02"), reply.toString());
	}

	@Test
	void unknownProcedure() throws Exception {
		List<?> reply = (List<?>) client.mntCallProcEx(ENV, "NoSuchFunction", new ArrayList<>(List.of("01")))
				.getResult();
		// An unknown procedure does not throw: the reply's first element is E004_RUN_ERROR and the
		// second names the function; action 5 of TDSProcess gets the same code.
		assertEquals("E004_RUN_ERROR", reply.get(0));
		assertTrue(((String) reply.get(1)).contains("NoSuchFunction"), reply.toString());
		assertEquals("E004_RUN_ERROR", tdsProcess("01", "01", 5).get(0));
	}
}
