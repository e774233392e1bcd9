package br.com.welmeren.osgi.messageservice.comm.protheus;

import br.com.welmeren.osgi.messageservice.messages.protheus.MsExecInClient;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMessageBox;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsUserClsid;
import br.com.welmeren.osgi.messageservice.types.MsInt;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.appserver.AppServerStub;

/**
 * The application-server stand-in started in-process on a free loopback port with a temp root
 * folder, and clients connected to it whose listener runs the received messages as the IDE would:
 * it answers the user CLSID, the message box and the exec-in-client request, and keeps every
 * message it got.
 */
final class AppServerFixture implements AutoCloseable {
	static final String CLSID = "{5A1E0C3D-IDE-TEST}";
	static final int BUTTON_YES = 6;

	final AppServerStub server;
	final Path root;
	final List<TAppMessage> received = new CopyOnWriteArrayList<>();
	private final List<TAppMsgCliManager> clients = new ArrayList<>();

	AppServerFixture(Path root) throws IOException {
		this.root = root;
		this.server = AppServerStub.start(0, root);
	}

	URI address() {
		return URI.create("tcp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
	}

	/** A client as a caller makes one, not yet connected. */
	TAppMsgCliManager newClient() {
		TAppMsgCliManager client = new TAppMsgCliManager(address(), this::run);
		clients.add(client);
		return client;
	}

	TAppMsgCliManager connect(int connType) throws IOException {
		TAppMsgCliManager client = newClient();
		client.connect(connType, "TCP");
		return client;
	}

	private boolean run(TAppMessage message) {
		received.add(message);
		if (message instanceof MsUserClsid m) {
			m.sCLSID = CLSID;
		} else if (message instanceof MsMessageBox m) {
			m.nRet = new MsInt(BUTTON_YES);
		} else if (message instanceof MsExecInClient m) {
			m.retList.addString("ran " + m.execCode.getValue());
		}
		return true;
	}

	<T> T last(Class<T> type) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (type.isInstance(received.get(i))) {
				return type.cast(received.get(i));
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " received");
	}

	/** A client-side path of the root turned into the file on disk. */
	Path file(String clientPath) {
		return root.resolve(clientPath.replace('\\', '/').replaceFirst("^/+", ""));
	}

	@Override
	public void close() {
		for (TAppMsgCliManager c : clients) {
			try {
				c.close();
			} catch (Exception e) {
				// already gone
			}
		}
		server.close();
	}
}
