package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

	/** TDSProcess(company, subsidiary, action[, data]) as 001_dds calls it; the reply list. */
	@SuppressWarnings("unchecked")
	private List<Object> tdsProcess(String company, String subsidiary, int action, Object... data) throws Exception {
		List<Object> params = new ArrayList<>(List.of(company, subsidiary, action));
		if (data.length > 0) {
			params.add(new ArrayList<>(Arrays.asList(data)));
		}
		return (List<Object>) client.mntCallProcEx(ENV, "TDSProcess", params).getResult();
	}

	@SuppressWarnings("unchecked")
	private static List<List<Object>> rows(List<Object> reply) {
		return (List<List<Object>>) reply.get(2);
	}

	@Test
	void empFils() throws Exception {
		assertEquals(List.of("Empresa Alfa-Matriz|0101", "Empresa Alfa-Filial São Paulo|0102",
				"Empresa Beta-Matriz Beta|0201"), client.getEmpFils(ENV));
	}

	@Test
	void schemaTablesColumnsAndField() throws Exception {
		List<List<String>> tables = client.getSchemaTables(DATABASE);
		assertEquals(6, tables.size());
		assertTrue(tables.contains(List.of("ZA1010", "")) && tables.contains(List.of("ZA3020", "")), tables.toString());

		assertEquals(List.of(List.of("ZA1_FILIAL"), List.of("ZA1_COD"), List.of("ZA1_LOJA"), List.of("ZA1_NOME"),
				List.of("ZA1_LIMITE"), List.of("ZA1_DTCAD")), client.getSchemaColumns(DATABASE, "ZA1010"));

		assertEquals(List.of(List.of("ZA1_LIMITE"), List.of("N"), List.of("14"), List.of("2")),
				client.getSchemaField(DATABASE, "ZA1010", "ZA1_LIMITE"));
	}

	@Test
	void tdsProcessVersion() throws Exception {
		assertEquals("11.3.0", tdsProcess("", "", 0).get(2));
		fx.server.setSetting("tdsProcessVersion", "12.1.2");
		List<Object> reply = tdsProcess("01", "02", 0);
		assertEquals("12.1.2", reply.get(2));
		assertTrue(((String) reply.get(1)).contains("01") && ((String) reply.get(1)).contains("02"), reply.toString());
	}

	@Test
	void tdsProcessCatalog() throws Exception {
		assertEquals(List.of(List.of("ZA1", "Clientes"), List.of("ZA2", "Vendedores"), List.of("ZA3", "Pedidos de Venda")),
				rows(tdsProcess("01", "01", 6)));
	}

	@Test
	void tdsProcessTable() throws Exception {
		List<Object> table = (List<Object>) tdsProcess("02", "01", 7, "ZA1").get(2);
		assertEquals("ZA1020", table.get(0));
		assertEquals(7, table.size());
		List<?> code = (List<?>) table.get(2);
		assertEquals(List.of("02", "ZA1_COD", "C", 6.0, 0.0, "Código", "Código do cliente", "XXXXXX", "ZA1_COD != \"\""),
				code.subList(0, 9));
		assertTrue(((MsBoolean) code.get(20)).getValue());
		List<?> limit = (List<?>) table.get(5);
		assertEquals(List.of("ZA1_LIMITE", 14.0, 2.0), List.of(limit.get(1), limit.get(3), limit.get(4)));
		assertFalse(((MsBoolean) limit.get(20)).getValue());
		assertNull(((List<?>) table.get(1)).get(7));
	}

	@Test
	void tdsProcessRelations() throws Exception {
		List<List<Object>> domain = rows(tdsProcess("01", "01", 8, "ZA1", "", "", 1));
		assertEquals(List.of(List.of("001", "ZA1", "ZA3", "ZA1_COD+ZA1_LOJA", "ZA3_CLIENT+ZA3_LOJA", "1", "N")), domain);
		List<List<Object>> against = rows(tdsProcess("01", "01", 8, "ZA3", "", "", 2));
		assertEquals(List.of("ZA1", "ZA2"), List.of(against.get(0).get(1), against.get(1).get(1)));
		assertTrue(rows(tdsProcess("01", "01", 8, "ZA1", "", "", 2)).isEmpty());
	}

	@Test
	void tdsProcessIndexes() throws Exception {
		List<List<Object>> indexes = rows(tdsProcess("01", "01", 9, "ZA3"));
		assertEquals(List.of(List.of("ZA3", "1", "ZA3_FILIAL+ZA3_NUM", "Número", "S", "", "", "S"),
				List.of("ZA3", "2", "ZA3_FILIAL+ZA3_CLIENT+ZA3_LOJA", "Cliente + Loja", "S", "ZA1", "CLIENTE", "S")),
				indexes);
	}

	@Test
	void unknownProcedure() throws Exception {
		List<?> reply = (List<?>) client.mntCallProcEx(ENV, "NoSuchFunction", new ArrayList<>(List.of("01")))
				.getResult();
		assertEquals("E004_RUN_ERROR", reply.get(0));
		assertTrue(((String) reply.get(1)).contains("NoSuchFunction"), reply.toString());
		assertEquals("E004_RUN_ERROR", tdsProcess("01", "01", 5).get(0));
	}
}
