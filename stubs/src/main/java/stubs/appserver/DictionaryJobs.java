// Stand-in for the application server, which can't be had here: dictionary data (MER requests).
package stubs.appserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The MER data request (513): str env, i32 type, str company, str subsidiary, str key. Answers
 * from dictionary.txt: type 0 the "Company-Subsidiary|0102" items; 10 the physical tables of the
 * database named by key; 11 the columns of a table (company = physical table); 12 the properties of
 * a column (subsidiary = column name). Reply: bool true, 'A' i32 n, n × ('C' str); or bool false,
 * str reason.
 */
final class DictionaryJobs implements Jobs {
	static final int MER_DATA = 513;

	static final int MER_SM0 = 0;
	static final int MER_LOGT10 = 10;
	static final int MER_LOGC11 = 11;
	static final int MER_LOGD12 = 12;

	@Override
	public void register(AppServerStub server) {
		server.register(MER_DATA, (s, in) -> {
			in.str();
			int type = in.i32();
			String company = in.str();
			String subsidiary = in.str();
			String key = in.str();
			DataDictionary dd = dictionary(s.server());
			String database = s.server().setting("database");
			if (type != MER_SM0 && !database.equalsIgnoreCase(key)) {
				return fail("Unknown database " + key);
			}
			List<String> rows = new ArrayList<>();
			switch (type) {
			case MER_SM0 -> {
				for (DataDictionary.Subsidiary sub : dd.subsidiaries) {
					rows.add(dd.company(sub.companyCode()).name() + "-" + sub.name() + "|" + sub.companyCode() + sub.code());
				}
			}
			case MER_LOGT10 -> {
				for (DataDictionary.Company c : dd.companies) {
					for (DataDictionary.Table t : dd.tables) {
						rows.add(DataDictionary.physicalName(t.alias(), c.code()).toLowerCase(Locale.ROOT));
					}
				}
			}
			case MER_LOGC11, MER_LOGD12 -> {
				DataDictionary.Table table = dd.tableOfPhysical(company);
				if (table == null) {
					return fail("Unknown table " + company);
				}
				for (DataDictionary.Column col : dd.columnsOf(table.alias())) {
					if (type == MER_LOGC11) {
						rows.add(col.name());
					} else if (col.name().equalsIgnoreCase(subsidiary)) {
						rows.addAll(List.of(col.name(), col.type(), String.valueOf(col.size()), String.valueOf(col.decimals())));
					}
				}
				if (type == MER_LOGD12 && rows.isEmpty()) {
					return fail("Unknown column " + subsidiary + " in " + company);
				}
			}
			default -> {
				return fail("MER data type " + type + " not supported");
			}
			}
			WireOut out = new WireOut().bool(true).ch('A').i32(rows.size());
			for (String row : rows) {
				out.ch('C').str(row);
			}
			return out;
		});
	}

	static DataDictionary dictionary(AppServerStub server) {
		return server.state(DataDictionary.class, DataDictionary::load);
	}

	private static WireOut fail(String reason) {
		return new WireOut().bool(false).str(reason);
	}
}
