package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.model.Table;
import br.com.welmeren.osgi.dds.internal.model.TableInfo;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.protheus.vo.CompanySubsidiaryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementação de <code> IDataDictionaryService </code> sobre o programa de integração do servidor de
 * aplicação.
 * 
 */
public final class DataDictionaryService implements IDataDictionaryService {

	@Override
	public boolean hasTDSIntegration(final IAppServerInfo server) throws DdsException {
		return DDSComunicationServer.checkTDSIntegration(server);
	}

	@Override
	public List<ICompany> getCompanyList(final IAppServerInfo server) throws DdsException {
		try {
			IAppServerConnector connector = ServerConnectorFactory.getConnector(server, ConnType.RPC);
			if (!connector.isConnected()) {
				connector.connect(ConnType.RPC);
			}
			return UtilDataDictionary.mountCompanyInfoArray(connector.getEmpFils(server.getCurrentEnvironment()));
		} catch (final Exception e) {
			throw new DdsException(e);
		}
	}

	@Override
	public List<ITableInfo> getCatalog() throws DdsException {
		return UtilDataDictionary.mountTableInfoArray(request(TdsProcessAction.TDS_FIND_TABLES, null));
	}

	@Override
	public ITable getTable(final ITableInfo table) throws DdsException {
		ArrayList<Object> data = new ArrayList<Object>();
		data.add(table.getAlias());

		Table result = UtilDataDictionary.mountObjTable(table, request(TdsProcessAction.TDS_GET_TABLE, data));
		result.setIndexes(UtilDataDictionary.mountListIndex(table, request(TdsProcessAction.TDS_GET_INDEX, data)));

		// The table loaded is kept in the catalog entry it was loaded for.
		if (table instanceof TableInfo) {
			((TableInfo) table).setTable(result);
		}
		return result;
	}

	@Override
	public List<IRelation> getRelation(final ITableInfo table, final String idx, final String indexTableName,
			final DataDictionaryRelationType direction) throws DdsException {
		ArrayList<Object> data = new ArrayList<Object>();
		data.add(table.getAlias());
		data.add(idx);
		data.add(indexTableName);
		data.add(direction.getId());

		return UtilDataDictionary.mountListRelation(table, request(TdsProcessAction.TDS_GET_RELATION, data));
	}

	/**
	 * Efetua a requisição ao programa de integração com os códigos da companhia e filial correntes do
	 * servidor corrente, após verificar a integração.
	 * 
	 * @param action ação a ser efetuada.
	 * @param data parâmetros adicionais, ou null.
	 * @return Objeto resultante da requisição.
	 * @throws DdsException caso a verificação ou a requisição falhe.
	 */
	private static Object request(final TdsProcessAction action, final ArrayList<Object> data) throws DdsException {
		DDSComunicationServer.isCorrectTDSProtheusIntegration();

		IAppServerInfo server = DataDictionaryActivator.getDefault().getServerManager().getCurrentServer();
		CompanySubsidiaryVO current = UtilDataDictionary.getCompanySubsidiaryVO(DdsUtil.convertCompany(server.getCurrentCompany()));
		try {
			return DDSComunicationServer.requestData(current.getCompanyCode(), current.getSubsidiaryCode(), action, data);
		} catch (final RuntimeException e) {
			throw new DdsException(e.getCause());
		}
	}
}
