// Stand-in for the application server, which can't be had here: the data dictionary it serves.
package stubs.appserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The companies, subsidiaries, tables, columns, indexes and relations of dictionary.txt (its
 * header describes the records). A table's physical name is its alias, the company code and "0"
 * (ZA1 of company 01 is ZA1010).
 */
final class DataDictionary {
	record Company(String code, String name) {
	}

	record Subsidiary(String companyCode, String code, String name) {
	}

	record Table(String alias, String description) {
	}

	record Column(String alias, String order, String name, String type, int size, int decimals, String title,
			String description, String mask, String validation, boolean required) {
	}

	record Index(String alias, String order, String key, String description, String owner, String f3,
			String nickname, String showInSearch) {
	}

	record Relation(String id, String fatherTable, String table, String fatherKey, String foreignKey,
			String fatherCardinality, String tableCardinality) {
	}

	final List<Company> companies = new ArrayList<>();
	final List<Subsidiary> subsidiaries = new ArrayList<>();
	final List<Table> tables = new ArrayList<>();
	final List<Column> columns = new ArrayList<>();
	final List<Index> indexes = new ArrayList<>();
	final List<Relation> relations = new ArrayList<>();

	static DataDictionary load() {
		DataDictionary d = new DataDictionary();
		try (BufferedReader r = new BufferedReader(
				new InputStreamReader(AppServerStub.openResource("dictionary.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|", -1);
				switch (f[0]) {
				case "company" -> d.companies.add(new Company(f[1], f[2]));
				case "subsidiary" -> d.subsidiaries.add(new Subsidiary(f[1], f[2], f[3]));
				case "table" -> d.tables.add(new Table(f[1], f[2]));
				case "column" -> d.columns.add(new Column(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]),
						Integer.parseInt(f[6]), f[7], f[8], f[9], f[10], "Y".equals(f[11])));
				case "index" -> d.indexes.add(new Index(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8]));
				case "relation" -> d.relations.add(new Relation(f[1], f[2], f[3], f[4], f[5], f[6], f[7]));
				default -> throw new IOException("unknown record in dictionary.txt: " + line);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return d;
	}

	Company company(String code) {
		return companies.stream().filter(c -> c.code().equals(code)).findFirst().orElse(null);
	}

	List<Subsidiary> subsidiariesOf(String companyCode) {
		return subsidiaries.stream().filter(s -> s.companyCode().equals(companyCode)).toList();
	}

	Table table(String alias) {
		return tables.stream().filter(t -> t.alias().equalsIgnoreCase(alias)).findFirst().orElse(null);
	}

	List<Column> columnsOf(String alias) {
		return columns.stream().filter(c -> c.alias().equalsIgnoreCase(alias)).toList();
	}

	List<Index> indexesOf(String alias) {
		return indexes.stream().filter(i -> i.alias().equalsIgnoreCase(alias)).toList();
	}

	static String physicalName(String alias, String companyCode) {
		return alias.toUpperCase(Locale.ROOT) + companyCode + "0";
	}

	/** The table whose physical name this is, for any company, or null. */
	Table tableOfPhysical(String physical) {
		for (Company c : companies) {
			for (Table t : tables) {
				if (physicalName(t.alias(), c.code()).equalsIgnoreCase(physical)) {
					return t;
				}
			}
		}
		return null;
	}
}
