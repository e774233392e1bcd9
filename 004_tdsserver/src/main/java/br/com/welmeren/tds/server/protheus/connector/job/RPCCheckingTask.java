package br.com.welmeren.tds.server.protheus.connector.job;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.connector.AppServerConnector;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tarefa que mantém viva a conexão RPC de um conector: pulsa a conexão periodicamente e, quando o
 * pulso falha, reconecta e inicia de novo a aplicação no ambiente.
 * 
 */
public final class RPCCheckingTask extends TimerTask {

	/** Intervalo padrão entre os pulsos, em milissegundos. */
	private static final long PERIOD = 30000;

	/** Propriedade de sistema que altera o intervalo entre os pulsos, em milissegundos. */
	private static final String PERIOD_PROPERTY = "tds.server.rpc.period"; //$NON-NLS-1$

	/** Tarefas em execução, uma por conector. */
	private static final Map<IAppServerConnector, RPCCheckingTask> TASKS = new HashMap<IAppServerConnector, RPCCheckingTask>();

	/** Conector verificado. */
	private final IAppServerConnector connector;

	/** Ambiente em que a aplicação é iniciada na reconexão. */
	private volatile String environment;

	/**
	 * Construtor.
	 * 
	 * @param connector conector verificado.
	 * @param environment ambiente da aplicação.
	 */
	private RPCCheckingTask(final IAppServerConnector connector, final String environment) {
		this.connector = connector;
		this.environment = environment;
	}

	/**
	 * Iniciar a verificação da conexão do conector. Há uma só tarefa por conector: uma nova chamada
	 * para o mesmo conector apenas troca o ambiente usado na reconexão.
	 * 
	 * @param connector conector a ser verificado.
	 * @param environment ambiente da aplicação.
	 */
	public static synchronized void startTask(final IAppServerConnector connector, final String environment) {
		RPCCheckingTask task = TASKS.get(connector);
		if (task == null) {
			task = new RPCCheckingTask(connector, environment);
			TASKS.put(connector, task);
			long period = Long.getLong(PERIOD_PROPERTY, PERIOD);
			new Timer("RPCCheckingTask", true).schedule(task, period, period); //$NON-NLS-1$
		} else {
			task.environment = environment;
		}
	}

	/**
	 * Pulsa a conexão e, se o pulso falhar, reconecta e inicia a aplicação. Uma reconexão que falha
	 * é tentada de novo no pulso seguinte.
	 */
	@Override
	public void run() {
		if (!((AppServerConnector) this.connector).pulse()) {
			try {
				this.connector.connect(ConnType.RPC);
				this.connector.startApp(this.environment, ""); //$NON-NLS-1$
			} catch (final Exception e) {
				// servidor ainda indisponível
			}
		}
	}
}
