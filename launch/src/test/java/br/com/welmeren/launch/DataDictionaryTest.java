/*
 * Runs the data dictionary service inside an embedded Equinox whose server manager points at an
 * AppServerStub listening on a free loopback port. The framework, the current server and the
 * service are created once in start, kept in static fields, shared by every test and torn down in
 * stop. Tests steer the service through the stub's settings and through the server's current
 * company, and read their answers from the stub's dictionary data. JUnit's order annotation runs
 * the @Order(1) check first and the @Order(Integer.MAX_VALUE) bundle restart last; unannotated
 * tests get JUnit's default order and so run between them.
 */
package br.com.welmeren.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.IDataDictionaryService.DataDictionaryRelationType;
import br.com.welmeren.osgi.dds.Messages;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.IColumn.FieldType;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import stubs.appserver.AppServerStub;

/**
 * The data dictionary service in Equinox, against the application-server stand-in and its
 * dictionary.txt. The integration check runs first: once a check has passed for a server, the
 * service keeps that result for it.
 */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DataDictionaryTest {

	/**
	 * The version the integration check must demand; the failure message is expected to quote it
	 * next to the version the stub reports.
	 */
	private static final String EXPECTED_VERSION = "11.3.0";

	/**
	 * Static, so JUnit makes one folder for the whole class and hands it to the stub as its root.
	 */
	@TempDir
	static Path root;

	private static AppServerStub stub;
	private static Equinox equinox;
	private static IAppServerInfo server;
	private static IDataDictionaryService service;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the OS pick a free port; getPort reads it back for the address below.
		stub = AppServerStub.start(0, root);
		// The environment comes from the stub's own settings, so the server manager asks for an
		// environment the stub knows.
		equinox = Equinox.start(Map.of("tds.server.address", "tcp://127.0.0.1:" + stub.getPort(),
				"tds.server.environment", stub.setting("environment")));
		// Equinox.start has already started the bundles marked to start, so the services are
		// looked up only after it returns.
		server = equinox.service(IServerManager.class).getCurrentServer();
		service = equinox.service(IDataDictionaryService.class);
	}

	@AfterAll
	static void stop() throws Exception {
		// The framework stops first and the stub after it; closing the stub also ends every
		// connection still open.
		equinox.close();
		stub.close();
	}

	/**
	 * Asks the service for the catalog on each call and returns the first entry with that alias;
	 * orElseThrow raises NoSuchElementException when no entry matches.
	 */
	private static ITableInfo catalogEntry(String alias) throws DdsException {
		return service.getCatalog().stream().filter(t -> t.getAlias().equals(alias)).findFirst().orElseThrow();
	}

	/** A company of the data dictionary model with the given current subsidiary. */
	private static ICompany company(String name, String code, String subsidiaryName, String subsidiaryCode) {
		ICompany company = (ICompany) DataDictModelFactory.takeObjectModel(ModelType.COMPANY);
		company.setName(name);
		company.setCode(code);
		ISubsidiary subsidiary = (ISubsidiary) DataDictModelFactory.takeObjectModel(ModelType.SUBSIDIARY);
		subsidiary.setName(subsidiaryName);
		subsidiary.setCode(subsidiaryCode);
		// The current subsidiary is the same object that was added to the list, not a copy.
		company.getSubsidiaries().add(subsidiary);
		company.setCurrentSubsidiary(subsidiary);
		return company;
	}

	@Test
	@Order(1)
	void integrationCheckFailsWithExpectedAndFoundVersionThenPasses() throws Exception {
		// With the stub reporting 11.2.0, the check must throw, and its message must carry both
		// the expected and the found version.
		stub.setSetting("tdsProcessVersion", "11.2.0");
		DdsException wrong = assertThrows(DdsException.class, () -> service.hasTDSIntegration(server));
		assertTrue(wrong.getMessage().contains(EXPECTED_VERSION), wrong.getMessage());
		assertTrue(wrong.getMessage().contains("11.2.0"), wrong.getMessage());

		// Restoring the expected version lets the check pass; the tests that follow depend on
		// this.
		stub.setSetting("tdsProcessVersion", EXPECTED_VERSION);
		assertTrue(service.hasTDSIntegration(server));
	}

	@Test
	void serviceFromRegistryAndFromDdsUtil() {
		assertNotNull(service);
		assertTrue(server.isConnected());
		// DdsUtil looks the service up by the server's type string; an unknown type gives null
		// rather than an exception.
		assertSame(service, DdsUtil.getService(server.getServerType()));
		assertNull(DdsUtil.getService("no such server type"));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void bundleStartsBeforeTheServerManager() throws Exception {
		// Stops the dds bundle and then the server manager's bundle, and starts dds again on its
		// own; dds must reach ACTIVE with br.com.welmeren.tds.server stopped. It runs last because
		// it leaves that bundle stopped.
		Bundle dds = equinox.bundle("br.com.welmeren.osgi.dds");
		dds.stop();
		equinox.bundle("br.com.welmeren.tds.server").stop();
		dds.start();
		assertEquals(Bundle.ACTIVE, dds.getState());
	}

	@Test
	void serverNotConnectedGivesItsMessage() {
		// Copies address, type and environment from the real server but reports not connected and
		// has no company; setCurrentCompany does nothing.
		IAppServerInfo offline = new IAppServerInfo() {
			@Override
			public URI getAddress() {
				return server.getAddress();
			}

			@Override
			public String getServerType() {
				return server.getServerType();
			}

			@Override
			public String getCurrentEnvironment() {
				return server.getCurrentEnvironment();
			}

			@Override
			public br.com.welmeren.tds.server.ICompany getCurrentCompany() {
				return null;
			}

			@Override
			public void setCurrentCompany(br.com.welmeren.tds.server.ICompany company) {
			}

			@Override
			public boolean isConnected() {
				return false;
			}
		};

		DdsException e = assertThrows(DdsException.class, () -> service.hasTDSIntegration(offline));
		// The text must be the message constant itself, and it must not be the placeholder Eclipse
		// NLS puts in a field whose key the properties file lacks.
		assertEquals(Messages.DDSComunicationServer_12, e.getMessage());
		assertFalse(e.getMessage().startsWith("NLS missing message"));
	}

	@Test
	void companyListGroupsSubsidiariesUnderTheirCompany() throws Exception {
		List<ICompany> companies = service.getCompanyList(server);

		// The stub's data has companies 01 and 02; Alfa (01) holds subsidiaries 01 and 02, and
		// Beta (02) holds only 01.
		assertEquals(List.of("01", "02"), companies.stream().map(ICompany::getCode).toList());
		ICompany alfa = companies.get(0);
		assertEquals("Empresa Alfa", alfa.getName());
		assertEquals(List.of("01", "02"), alfa.getSubsidiaries().stream().map(ISubsidiary::getCode).toList());
		assertEquals("Filial São Paulo", alfa.getSubsidiary("02").getName());
		ICompany beta = companies.get(1);
		assertEquals("Empresa Beta", beta.getName());
		assertEquals("Matriz Beta", beta.getSubsidiary("01").getName());
		assertEquals(1, beta.getSubsidiaries().size());
		// The list does not choose a current subsidiary.
		assertNull(beta.getCurrentSubsidiary());
	}

	@Test
	void catalogListsTheTables() throws Exception {
		List<ITableInfo> catalog = service.getCatalog();

		// The catalog keeps the order of the stub's data.
		assertEquals(List.of("ZA1", "ZA2", "ZA3"), catalog.stream().map(ITableInfo::getAlias).toList());
		assertEquals(List.of("Clientes", "Vendedores", "Pedidos de Venda"),
				catalog.stream().map(ITableInfo::getDescricao).toList());
	}

	@Test
	void tableHasTypedColumnsAndIndexes() throws Exception {
		ITableInfo info = catalogEntry("ZA1");
		ITable table = service.getTable(info);

		// getTable returns the same table it stores on the ITableInfo.
		assertSame(table, info.getTable());
		assertEquals("ZA1", table.getAlias());
		assertEquals("Clientes", table.getDescription());
		// With no current company set, the file name is ZA1010, the same as with company 01 set;
		// with company 02 the test below gets ZA1020.
		assertEquals("ZA1010", table.getFileTable());
		assertEquals(List.of("ZA1_FILIAL", "ZA1_COD", "ZA1_LOJA", "ZA1_NOME", "ZA1_LIMITE", "ZA1_DTCAD"),
				table.getColumns().stream().map(IColumn::getName).toList());

		// Index 1 is ZA1_COD; its order is the two-digit string "02", not a number.
		IColumn code = table.getColumns().get(1);
		assertEquals("02", code.getOrder());
		assertEquals(FieldType.CHARACTER, code.getType());
		assertEquals(6, code.getSize());
		assertEquals("Código", code.getTitle());
		assertEquals("Código do cliente", code.getDescription());
		assertEquals("XXXXXX", code.getMask());
		assertEquals("ZA1_COD != \"\"", code.getValidation());
		assertTrue(code.isRequired());

		// ZA1_LIMITE is numeric with 14 digits, 2 of them decimals.
		IColumn credit = table.getColumns().get(4);
		assertEquals(FieldType.NUMERIC, credit.getType());
		assertEquals(14, credit.getSize());
		assertEquals(2, credit.getDecimal());
		assertFalse(credit.isRequired());

		IColumn branch = table.getColumns().get(0);
		// An empty mask or validation comes back as "", not null.
		assertEquals("", branch.getMask());
		assertEquals("", branch.getValidation());
		assertEquals(FieldType.DATE, table.getColumns().get(5).getType());

		assertEquals(2, table.getIndexes().size());
		// The second index, order "2", runs by name and then store.
		IIndex byName = table.getIndexes().get(1);
		assertEquals("2", byName.getOrder());
		assertEquals("ZA1_FILIAL+ZA1_NOME+ZA1_LOJA", byName.getExpression());
		assertEquals("Nome + Loja", byName.getDescription());
		assertEquals("S", byName.getOwner());
		assertEquals("S", byName.getShowInSearch());
	}

	@Test
	void relationsByDirection() throws Exception {
		ITableInfo customers = catalogEntry("ZA1");
		// DOMAIN from ZA1 gives the relations in which ZA1 is the father; each one points back to
		// the exact ITableInfo passed in.
		List<IRelation> domain = service.getRelation(customers, "1", "2", DataDictionaryRelationType.DOMAIN);

		assertEquals(1, domain.size());
		IRelation relation = domain.get(0);
		assertSame(customers, relation.getTableInfoRelation());
		assertEquals("001", relation.getId());
		assertEquals("ZA1", relation.getFatherTable());
		assertEquals("ZA3", relation.getTableName());
		assertEquals("ZA1_COD+ZA1_LOJA", relation.getFatherPrimaryKey());
		assertEquals("ZA3_CLIENT+ZA3_LOJA", relation.getForeignKey());
		assertEquals("1", relation.getFatherCardinality());
		assertEquals("N", relation.getTableCardinality());

		// AGAINST_DOMAIN from ZA3 gives the fathers of ZA3 in the data's order: ZA1 and then ZA2.
		List<IRelation> against = service.getRelation(catalogEntry("ZA3"), "2", "1",
				DataDictionaryRelationType.AGAINST_DOMAIN);
		assertEquals(List.of("ZA1", "ZA2"), against.stream().map(IRelation::getFatherTable).toList());
		assertEquals(List.of("ZA1_COD+ZA1_LOJA", "ZA2_COD"), against.stream().map(IRelation::getFatherPrimaryKey).toList());
		// ZA3 is the father of no table, so DOMAIN from it is empty.
		assertTrue(service.getRelation(catalogEntry("ZA3"), "1", "1", DataDictionaryRelationType.DOMAIN).isEmpty());
	}

	@Test
	void currentCompanyCodesReachTheIntegrationProgram() throws Exception {
		try {
			// Company 02 with subsidiary 01 turns the file name into ZA1020, where the 02 is the
			// company code.
			server.setCurrentCompany(DdsUtil.convertCompany(company("Empresa Beta", "02", "Matriz Beta", "01")));
			assertEquals("ZA1020", service.getTable(catalogEntry("ZA1")).getFileTable());

			// subsidiary 02 exists only in company 01
			server.setCurrentCompany(DdsUtil.convertCompany(company("Empresa Beta", "02", "Filial", "02")));
			assertThrows(DdsException.class, () -> service.getCatalog());

			// Switching back to company 01 gives ZA1010 again.
			server.setCurrentCompany(DdsUtil.convertCompany(company("Empresa Alfa", "01", "Filial São Paulo", "02")));
			assertEquals("ZA1010", service.getTable(catalogEntry("ZA1")).getFileTable());
		} finally {
			// Clearing the company in finally keeps it out of the other tests, which share this
			// server.
			server.setCurrentCompany(null);
		}
	}

	@Test
	void modelFactoryGivesEachModel() {
		// Each model type gives a new object of its interface; INDEX and RELATION give null.
		assertInstanceOf(IColumn.class, DataDictModelFactory.takeObjectModel(ModelType.COLUMN));
		assertInstanceOf(ICompany.class, DataDictModelFactory.takeObjectModel(ModelType.COMPANY));
		assertInstanceOf(ISubsidiary.class, DataDictModelFactory.takeObjectModel(ModelType.SUBSIDIARY));
		assertInstanceOf(ITable.class, DataDictModelFactory.takeObjectModel(ModelType.TABLE));
		assertInstanceOf(ITableInfo.class, DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO));
		assertNull(DataDictModelFactory.takeObjectModel(ModelType.INDEX));
		assertNull(DataDictModelFactory.takeObjectModel(ModelType.RELATION));
		assertNotSame(DataDictModelFactory.takeObjectModel(ModelType.TABLE),
				DataDictModelFactory.takeObjectModel(ModelType.TABLE));
	}

	@Test
	void ddsUtilConvertsCompaniesBothWays() {
		ICompany alfa = company("Empresa Alfa", "01", "Filial São Paulo", "02");
		ISubsidiary head = (ISubsidiary) DataDictModelFactory.takeObjectModel(ModelType.SUBSIDIARY);
		head.setName("Matriz");
		head.setCode("01");
		// Inserting at index 0 puts the subsidiaries in the order 01, 02, with 02 still current.
		alfa.getSubsidiaries().add(0, head);

		// Conversion to the server's model keeps the name, the code, the subsidiary order and
		// which subsidiary is current.
		List<br.com.welmeren.tds.server.ICompany> converted = DdsUtil.convertCompanyList(List.of(alfa));
		br.com.welmeren.tds.server.ICompany serverCompany = converted.get(0);
		assertEquals("Empresa Alfa", serverCompany.getName());
		assertEquals("01", serverCompany.getCode());
		assertEquals(List.of("01", "02"),
				serverCompany.getSubsidiaries().stream().map(br.com.welmeren.tds.server.ISubsidiary::getCode).toList());
		assertEquals("Filial São Paulo", serverCompany.getCurrentSubsidiary().getName());
		// A null list converts to null, not to an empty list.
		assertNull(DdsUtil.convertCompanyList(null));

		// Converting back restores the subsidiaries by code and keeps 02 as the current one.
		ICompany back = DdsUtil.convertCompany(serverCompany);
		assertEquals("Empresa Alfa", back.getName());
		assertEquals("01", back.getCode());
		assertEquals("Matriz", back.getSubsidiary("01").getName());
		assertEquals("02", back.getCurrentSubsidiary().getCode());
		assertNull(DdsUtil.convertSubsidiary((ISubsidiary) null));
		assertEquals("Matriz", DdsUtil.convertSubsidiary(head).getName());
	}
}
