package br.com.welmeren.osgi.messageservice.comm.protheus;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.helpers.IExecutionMessageListener;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.messages.protheus.Ms4glGetInclude;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompile;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetAction;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIdle;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileClose;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileCreate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileOpen;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileRead;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileSeek;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileSeek64;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileWrite;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsGetInclude;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsGetPpoFile;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsQuit;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsDbgAct;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A listener that runs the received messages as the IDE would: the client-file messages through
 * their execMessage, the include requests from a folder of include files (an empty answer when the
 * IDE has no such file), the preprocessed text kept by name, the debugger's pauses answered by the
 * test's {@link Pause}. It keeps every message it got. Also makes the connected client.
 */
final class IdeListener implements IExecutionMessageListener {
	/** What the IDE does at a debugger pause (MsDbgGetAction or MsDbgIdle); it answers the action. */
	interface Pause {
		MsDbgAct at(TAppMessage pause) throws Exception;
	}

	final List<TAppMessage> received = new CopyOnWriteArrayList<>();
	final Map<String, String> ppo = new ConcurrentHashMap<>();
	private final Path includes;
	volatile Pause pause = p -> TConstantes.DBGACT_RUN;
	/** What the IDE does when the server ends the debugger session (MsQuit). */
	volatile Runnable quit = () -> {
	};

	IdeListener(Path includes) {
		this.includes = includes;
	}

	/** A client of the stand-in with this listener, connected as the given type. */
	TAppMsgCliManager connect(AppServerFixture fx, int connType) throws IOException {
		TAppMsgCliManager client = new TAppMsgCliManager(fx.address(), this);
		client.connect(connType, "TCP");
		return client;
	}

	TAppMsgCliManager connect(AppServerFixture fx) throws IOException {
		return connect(fx, SrvConnType.CLIENT);
	}

	@Override
	public boolean executeMessage(TAppMessage m) throws IOException {
		received.add(m);
		if (m instanceof MsFileOpen f) {
			return f.execMessage();
		} else if (m instanceof MsFileCreate f) {
			return f.execMessage();
		} else if (m instanceof MsFileRead f) {
			return f.execMessage();
		} else if (m instanceof MsFileWrite f) {
			return f.execMessage();
		} else if (m instanceof MsFileSeek f) {
			return f.execMessage();
		} else if (m instanceof MsFileSeek64 f) {
			return f.execMessage();
		} else if (m instanceof MsFileClose f) {
			return f.execMessage();
		} else if (m instanceof MsGetInclude g) {
			g.setContents(include(g.getFileName()));
		} else if (m instanceof Ms4glGetInclude g) {
			g.setContents(include(g.getFileName()));
		} else if (m instanceof MsGetPpoFile p) {
			ppo.put(p.cFileName, new String(p.buffer.getValue(), 0, p.buffer.getSize(), StandardCharsets.ISO_8859_1));
		} else if (m instanceof MsDbgGetAction a) {
			a.debugAction = pause(a);
		} else if (m instanceof MsDbgIdle i) {
			i.nextAction = pause(i);
		} else if (m instanceof MsQuit) {
			quit.run();
		}
		return true;
	}

	private String include(String name) throws IOException {
		Path file = includes.resolve(name);
		return Files.isRegularFile(file) ? Files.readString(file) : "";
	}

	private MsDbgAct pause(TAppMessage m) throws IOException {
		try {
			return pause.at(m);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	<T> List<T> all(Class<T> type) {
		return received.stream().filter(type::isInstance).map(type::cast).toList();
	}

	<T> T last(Class<T> type) {
		List<T> all = all(type);
		if (all.isEmpty()) {
			throw new AssertionError("no " + type.getSimpleName() + " received");
		}
		return all.get(all.size() - 1);
	}

	/** Compiles a source as the IDE does (within an open build): name, date, checksum and bytes. */
	static MsDbgCompile compile(TAppMsgCliManager client, String name, double date, long checksum, String source)
			throws Exception {
		byte[] bytes = source.getBytes(StandardCharsets.ISO_8859_1);
		MsUint sum = new MsUint();
		sum.setValue(checksum);
		return client.compile(name, new MsDatetime(date), new TBinaryBuffer(bytes, bytes.length), sum);
	}
}
