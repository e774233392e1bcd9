// Stand-in for the application server, which can't be had here: remote procedure call.
package stubs.appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The remote call (15): str env, str function, then the parameters as one tagged value (a list);
 * the reply is one tagged value. The only function is TDSProcess, whose parameters are company
 * code, subsidiary code, action code and an optional data list, and whose reply is the list
 * [status, message, payload] ("OK" or "E004_RUN_ERROR"). Actions, answered from dictionary.txt:
 * <ul>
 * <li>0 version: the setting tdsProcessVersion;</li>
 * <li>6 table catalog: rows [alias, description];</li>
 * <li>7 table (data [alias]): the physical table name of that company, then a row per column:
 * order, name, type, size, decimals, title, description, mask (nil when none), validation,
 * eleven empty fields, required (logical);</li>
 * <li>8 relations (data [alias, primary key index, foreign key index, direction]): rows [id,
 * father table, table, father key, foreign key, father cardinality, table cardinality] where the
 * alias is the father table (direction 1), the table (2) or either (0);</li>
 * <li>9 indexes (data [alias]): rows [alias, order, key, description, owner, f3, nickname, show in
 * search].</li>
 * </ul>
 * An empty company or subsidiary code means the first one of the data file.
 */
final class RemoteCallJobs implements Jobs {
	static final int CALL_PROC_EX = 15;

	static final String PROGRAM = "TDSProcess";
	static final String OK = "OK";
	static final String RUN_ERROR = "E004_RUN_ERROR";

	static final int TDS_VERSION = 0;
	static final int TDS_FIND_TABLES = 6;
	static final int TDS_GET_TABLE = 7;
	static final int TDS_GET_RELATION = 8;
	static final int TDS_GET_INDEX = 9;

	/** Unused fields between validation (8) and required (20) in a column row. */
	private static final int COLUMN_GAP = 11;

	@Override
	public void register(AppServerStub server) {
		server.register(CALL_PROC_EX, (s, in) -> {
			in.str();
			String function = in.str();
			Object params = in.value();
			if (!PROGRAM.equalsIgnoreCase(function)) {
				return new WireOut().value(error("Function " + function + " not found"));
			}
			return new WireOut().value(tdsProcess(DictionaryJobs.dictionary(s.server()), s.server(),
					params instanceof List<?> l ? l : List.of()));
		});
	}

	private static List<Object> error(String message) {
		return Arrays.asList(RUN_ERROR, message, null);
	}

	private static List<Object> tdsProcess(DataDictionary dd, AppServerStub server, List<?> params) {
		if (params.size() < 3 || !(params.get(2) instanceof Double)) {
			return error(PROGRAM + " expects company, subsidiary and action");
		}
		String companyCode = String.valueOf(params.get(0));
		String subsidiaryCode = String.valueOf(params.get(1));
		int action = ((Double) params.get(2)).intValue();
		List<?> data = params.size() > 3 && params.get(3) instanceof List<?> l ? l : List.of();

		DataDictionary.Company company = companyCode.isEmpty() ? dd.companies.get(0) : dd.company(companyCode);
		if (company == null) {
			return error("Company " + companyCode + " not found");
		}
		List<DataDictionary.Subsidiary> subs = dd.subsidiariesOf(company.code());
		DataDictionary.Subsidiary sub = subsidiaryCode.isEmpty() && !subs.isEmpty() ? subs.get(0)
				: subs.stream().filter(x -> x.code().equals(subsidiaryCode)).findFirst().orElse(null);
		if (sub == null) {
			return error("Subsidiary " + subsidiaryCode + " of company " + company.code() + " not found");
		}
		String where = " (company " + company.code() + ", subsidiary " + sub.code() + ")";
		String alias = data.isEmpty() ? "" : String.valueOf(data.get(0));
		List<Object> rows = new ArrayList<>();
		switch (action) {
		case TDS_VERSION:
			return List.of(OK, "Version" + where, server.setting("tdsProcessVersion"));
		case TDS_FIND_TABLES:
			for (DataDictionary.Table t : dd.tables) {
				rows.add(List.of(t.alias(), t.description()));
			}
			return List.of(OK, "Table catalog" + where, rows);
		case TDS_GET_TABLE:
			if (dd.table(alias) == null) {
				return error("Table " + alias + " not found");
			}
			rows.add(DataDictionary.physicalName(alias, company.code()));
			for (DataDictionary.Column c : dd.columnsOf(alias)) {
				List<Object> row = new ArrayList<>(Arrays.asList(c.order(), c.name(), c.type(), (double) c.size(),
						(double) c.decimals(), c.title(), c.description(), c.mask().isEmpty() ? null : c.mask(),
						c.validation()));
				for (int i = 0; i < COLUMN_GAP; i++) {
					row.add("");
				}
				row.add(c.required());
				rows.add(row);
			}
			return List.of(OK, "Table " + alias + where, rows);
		case TDS_GET_RELATION:
			int direction = data.size() > 3 && data.get(3) instanceof Double d ? d.intValue() : 0;
			for (DataDictionary.Relation r : dd.relations) {
				boolean father = r.fatherTable().equalsIgnoreCase(alias);
				boolean child = r.table().equalsIgnoreCase(alias);
				if (direction == 1 ? father : direction == 2 ? child : father || child) {
					rows.add(List.of(r.id(), r.fatherTable(), r.table(), r.fatherKey(), r.foreignKey(),
							r.fatherCardinality(), r.tableCardinality()));
				}
			}
			return List.of(OK, "Relations of " + alias + where, rows);
		case TDS_GET_INDEX:
			for (DataDictionary.Index i : dd.indexesOf(alias)) {
				rows.add(List.of(i.alias(), i.order(), i.key(), i.description(), i.owner(), i.f3(), i.nickname(),
						i.showInSearch()));
			}
			return List.of(OK, "Indexes of " + alias + where, rows);
		default:
			return error("Action " + action + " not supported by " + PROGRAM);
		}
	}
}
