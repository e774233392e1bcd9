// Stand-in for the application server, which can't be had here: session start and admin login.
package stubs.appserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * startApp (11) pushes the session set-up messages and reads the client's answer where one is
 * due, then replies; loginAdmin (81) and the monitor login (7) check the user and password of the
 * settings.
 */
final class SessionJobs implements Jobs {
	static final int APP_STARTED = 11;
	static final int PSW_ADM = 81;
	static final int MNT_PSW_ADM = 7;

	static final int SET_DATE_FORMAT = 210;
	static final int SET_EPOCH = 213;
	static final int SET_LANGUAGE = 374;
	static final int SET_THEME = 533;
	static final int SET_PULSE_TIMEOUT = 638;
	static final int GET_SET_ACCENT = 123;
	static final int USER_CLSID = 991;
	static final int CREATE_DIALOG = 519;
	static final int BRING_TO_FRONT = 33083;
	static final int MESSAGE_BOX = 32924;
	static final int EXEC_IN_CLIENT = 33109;

	private final AtomicInteger nextDialogId = new AtomicInteger(1);

	@Override
	public void register(AppServerStub server) {
		server.register(APP_STARTED, this::appStarted);
		server.register(PSW_ADM, (s, in) -> login(s, in.str(), in.str(), in.str()));
		// environment, user, password, key (the key is not checked)
		server.register(MNT_PSW_ADM, (s, in) -> login(s, in.str(), in.str(), in.str()));
	}

	/**
	 * Request: str program, bool twotier, str environment, str monitorKey, slist parameters (the
	 * fields the client sends by default).
	 */
	private WireOut appStarted(Session s, WireIn in) throws IOException {
		in.str();
		in.bool();
		String environment = in.str();
		s.setEnvironment(environment);
		AppServerStub server = s.server();
		ClientInfo info = s.state(ClientInfo.class, ClientInfo::new);

		s.push(SET_DATE_FORMAT, new WireOut().str(server.setting("dateFormat")));
		s.push(SET_EPOCH, new WireOut().u32(Long.parseLong(server.setting("epoch"))));
		s.push(SET_LANGUAGE, new WireOut().ch(server.setting("language").charAt(0)));
		s.push(SET_THEME, new WireOut().str(server.setting("theme")));
		s.push(SET_PULSE_TIMEOUT, new WireOut().i32(Integer.parseInt(server.setting("pulseTimeout"))));
		info.accent = s.pushAndAwait(GET_SET_ACCENT,
				new WireOut().bool(Boolean.parseBoolean(server.setting("accent")))).bool();
		info.clsid = s.pushAndAwait(USER_CLSID, new WireOut()).str();
		info.dialogId = nextDialogId.getAndIncrement();
		s.push(CREATE_DIALOG, new WireOut().u16(info.dialogId).u16(0));
		s.pushAndAwait(BRING_TO_FRONT, new WireOut());
		String text = "Environment " + environment + " started for " + s.user();
		info.messageBoxButton = s.pushAndAwait(MESSAGE_BOX, new WireOut().str(text)
				.str(server.setting("messageBoxCaption"))
				.i32(Integer.parseInt(server.setting("messageBoxStyle")))).i32();
		WireOut exec = new WireOut().i32(Integer.parseInt(server.setting("execInClientCode"))).i32(2)
				.bin(environment.getBytes(StandardCharsets.ISO_8859_1))
				.bin(s.user().getBytes(StandardCharsets.ISO_8859_1));
		info.execInClientAnswer = List.copyOf(s.pushAndAwait(EXEC_IN_CLIENT, exec).slist());
		return new WireOut();
	}

	/** Reply: bool true, ch 'C', str user; or bool false, str error. */
	private WireOut login(Session s, String environment, String user, String password) {
		AppServerStub server = s.server();
		if (server.setting("adminUser").equalsIgnoreCase(user) && server.setting("adminPassword").equals(password)) {
			return new WireOut().bool(true).ch('C').str(user);
		}
		return new WireOut().bool(false).str("Invalid user or password for " + user + " in " + environment);
	}
}
