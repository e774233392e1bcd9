package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.Messages;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.protheus.connector.job.RPCCheckingTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe para comunicação com o servidor, utilizada pelo DDS.
 * 
 */
public final class DDSComunicationServer {

    /** Nome do programa de comunicação. */
    private static final String PROGRAM_TDSProcess = "TDSProcess"; //$NON-NLS-1$

    /** Versão esperada do programa de comunicação. */
    private static final String VERSION = "11.3.0"; //$NON-NLS-1$

    /** Instância do conector de servidor. */
    private static IAppServerConnector connector = null;

    /** Boleano utilizado parar verificar se pode ser ou não ser utilizada a comunicação no servidor. */
    private static boolean checked = false;

    /** Última referência do servidor de aplicação. */
    private static IAppServerInfo lastServer = null;

    /** Último ambiente de trabalho. */
    private static String lastEnvironment = null;

    /** Versão TDS do server conectado. */
    private static String tdsIntegrationVersion;

    /** Verificador se a versão é a esperada. */
    private static boolean isVersionOk;

    /** Indica se é a primeira conexão. */
    private static boolean firstTime = true;

    /**
     * Verificar se a integração TDSProtheus está correta.
     * 
     * @return true se a verificação estiver ok, false caso contrário.
     * @throws DdsException Exceção de dicionário de dados caso tenha erro.
     */
    public static boolean isCorrectTDSProtheusIntegration() throws DdsException {

        // getDefault() is null before the bundle starts and after it stops, so this works only
        // while the activator is active.
        IAppServerInfo server = DataDictionaryActivator.getDefault().getServerManager().getCurrentServer();

        return checkTDSIntegration(server);
    }

    /**
     * Verifica se o servidor possui o programa de integração com o TDS.
     * 
     * @param server Referência para o servidor do qual se deve verificar se possui a integração com o TDS.
     * @return True se possuir o programa de integração, false caso contrário.
     * @throws DdsException caso não seja possível realizar a verificação.
     */
    public static boolean checkTDSIntegration(final IAppServerInfo server) throws DdsException {
        // Must run first. It sets the static connector and lastEnvironment that requestData uses,
        // and it may reset checked.
        checkServerConnection(server);

        // Queries the server whenever no check has completed for the current server and
        // environment, or no version is stored. Otherwise the stored result is reused.
        if ((server != null && !checked) || tdsIntegrationVersion == null || !checked || tdsIntegrationVersion.trim() == "") {  //$NON-NLS-1$
            try {

                // The company is converted only to read its codes. Without a current company, both
                // codes stay empty strings, and without a current subsidiary its code does.
                ICompany company = DdsUtil.convertCompany(server.getCurrentCompany());

                String codComp = ""; //$NON-NLS-1$
                String codSub = ""; //$NON-NLS-1$
                if (company != null) {
                    ISubsidiary subsidiary = company.getCurrentSubsidiary();
                    codComp = company.getCode();
                    codSub = subsidiary != null ? subsidiary.getCode() : ""; //$NON-NLS-1$
                }

                // Any failure here, including the RuntimeException that requestData throws, is
                // caught below and rethrown as DdsException with DDSComunicationServer_5.
                Object object = requestData(codComp, codSub, TdsProcessAction.TDS_VERSION, null);
                if (object instanceof String) {
                    tdsIntegrationVersion = (String) object;
                } else {
                    // A reply that is not a String counts as no version and fails the check below.
                    tdsIntegrationVersion = null;
                }

            } catch (final Exception e) {
                throw new DdsException(Messages.DDSComunicationServer_5, e);
            }

            if (tdsIntegrationVersion == null) {
                throw new DdsException(Messages.DDSComunicationServer_6);
            }

            // On a mismatch checked stays false, so the next call queries the server again.
            isVersionOk = compareVersions(VERSION, tdsIntegrationVersion);
            if (!isVersionOk) {
                throw new DdsException(String.format(Messages.DDSComunicationServer_7, VERSION, tdsIntegrationVersion));
            }

            // Set only after the version passes, so every failure path leaves the check to be
            // repeated.
            checked = true;

        } else if (checked == true) {// se servidor ja foi checado antes
            if (isVersionOk == false) { // se a versão está incorreta
                throw new DdsException(String.format(Messages.DDSComunicationServer_8, VERSION,
                        tdsIntegrationVersion));
            }
        }

        // Never returns false: every false outcome is thrown as DdsException instead.
        return isVersionOk;
    }

    /**
     * Comparar as versões TDS atual e a que se encontra no servidor de aplicação.
     * 
     * @param currentVersion Versão TDS atual.
     * @param versionOnServer Versão TDS encontrada na aplicação.
     * @return True se as versões forem iguais, false caso contrário.
     */
    private static boolean compareVersions(final String currentVersion, final String versionOnServer) {
        // Accepts the server version when it equals VERSION ignoring case, or when it is exactly
        // "2". For example, "11.3.0" and "2" pass and "11.2.0" fails.
        if (!currentVersion.equalsIgnoreCase(versionOnServer)) {
            if (!versionOnServer.equals("2")) { //$NON-NLS-1$
                return false;
            }
        }

        return true;
    }

    /**
     * Verificar as informações de conexão com o servidor de aplicação.
     * 
     * @param server Informações sobre o servidor de aplicação.
     * @throws DdsException Erro caso não seja possível controlar a comunicação necessária.
     */
    private static void checkServerConnection(final IAppServerInfo server) throws DdsException {

        // Server, environment and connection state are validated in this order, each with its own
        // message, before any connector is requested.
        if (server == null) {
            throw new DdsException(Messages.DDSComunicationServer_10);
        }

        String environment = server.getCurrentEnvironment();

        if (environment == null) {
            throw new DdsException(Messages.DDSComunicationServer_11);
        }

        if (!server.isConnected()) {
            throw new DdsException(Messages.DDSComunicationServer_12);
        }

        try {
            // A connector is fetched on every call and replaces the static one, so requestData
            // always uses the connector from the latest check.
            connector = ServerConnectorFactory.getConnector(server, ConnType.RPC);
        } catch (final Exception e) {
            throw new DdsException(e.getMessage());
        }

        // Compared by identity. A different IAppServerInfo object for the same server still clears
        // the cached environment and the check.
        if (server != lastServer) {
            lastServer = server;
            lastEnvironment = null;
            checked = false;
        }

        try {

            if (firstTime) {
                // Switching environment restarts the application on the new environment and
                // invalidates the version check.
                if (!environment.equalsIgnoreCase(lastEnvironment)) {
                    connector.connect(ConnType.RPC);
                    connector.startApp(environment, ""); //$NON-NLS-1$
                    lastEnvironment = environment;
                    firstTime = false;
                    checked = false;
                }
            } else {
                if (!environment.equalsIgnoreCase(lastEnvironment)) {
                    connector.connect(ConnType.RPC);
                    connector.startApp(environment, ""); //$NON-NLS-1$
                    lastEnvironment = environment;
                    firstTime = false;
                    checked = false;
                }
            }

            // Same environment but the connector dropped: reconnect and restart the application
            // there.
            if (environment.equalsIgnoreCase(lastEnvironment)) {
                if (!connector.isConnected()) {
                    connector.connect(ConnType.RPC);
                    connector.startApp(environment, ""); //$NON-NLS-1$
                    checked = true;
                }
            }

        } catch (final Exception e) {
            // The new exception carries only the message text of the failure.
            throw new DdsException(e.getMessage());
        }

        // Verifica o delay do servidor.
        RPCCheckingTask.startTask(connector, environment);
    }

    /**
     * Efetua requisições ao servidor de aplicação das informações do dicionário de dados do server.
     * 
     * @param company código da companhia que representa uma tabela no dicionário de dados.
     * @param subsidiary código da filial para que seja obtida a tabela.
     * @param action tipo de ação que será efetuada.
     * @param data parâmetros adicionais para a requisição, caso necessário.
     * @return Objeto resultante da requisição.
     */
    @SuppressWarnings("unchecked")
    public static Object requestData(final String company, final String subsidiary, final TdsProcessAction action,
            final ArrayList<Object> data) {
        // Parametros obrigatórios para a comunicação com protheus.
        assert (company != null) : Messages.DDSComunicationServer_17;
        assert (subsidiary != null) : Messages.DDSComunicationServer_19;
        assert (action != null) : Messages.DDSComunicationServer_20;

        // Parameter order: company code, subsidiary code, action code, then the optional data list
        // appended as a single nested element.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(company);
        params.add(subsidiary);
        // action must be non-null here.
        params.add(action.getCode());

        if (data != null) {
            params.add(data);
        }

        // Result when the reply is not a list or is empty: an empty list.
        Object result = new ArrayList<List<Object>>();

        try {
            // Uses the static connector and lastEnvironment set by checkServerConnection, so a
            // successful check must come first.
            Object mntCallProcExRet = connector.callProcEx(lastEnvironment, PROGRAM_TDSProcess, params);
            if (mntCallProcExRet instanceof java.util.List<?>) {
                List<Object> objects = (List<Object>) mntCallProcExRet;
                if (objects.size() > 0) {
                    Object object = objects.get(0);
                    // A String first element is a status. On success the payload is read from
                    // index 2, so such replies need at least three elements.
                    if (object instanceof String) {
                        String status = (String) objects.get(0);
                        if (status.equals("E004_RUN_ERROR")) { // procedure was fail //$NON-NLS-1$
                            throw new DdsException(objects.toString());
                        }
                        result = objects.get(2);

                    } else {
                        // Replies without a leading status are returned whole.
                        result = objects;
                    }
                }
            }

            return result;
        } catch (final Exception e) {
            e.printStackTrace();
            // Every failure, including the DdsException above, leaves as an unchecked
            // RuntimeException that wraps it. Callers that need DdsException must catch it and
            // convert.
            throw new RuntimeException(e);
        }
    }
}
