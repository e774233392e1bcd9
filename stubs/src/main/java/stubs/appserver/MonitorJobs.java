// Stand-in for the application server, which can't be had here: the monitor (users, status).
package stubs.appserver;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Users (33838): one per live connection; kill user (33865) and kill user immediately (33864)
 * close that connection; a message to a user (33866) is recorded for it; the connection status
 * flag is set (8) and read (33869, 4).
 */
final class MonitorJobs implements Jobs {
	static final int GET_USERS = 33838;
	static final int APP_KILL_USER = 33865;
	static final int KILL_USER = 33864;
	static final int MESSAGE = 33866;
	static final int MNT_SET_STATUS = 8;
	static final int GET_STATUS = 33869;
	static final int MNT_GET_STATUS = 4;

	private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	/** The connection status flag of the server. */
	static final class Status {
		volatile boolean enabled = true;
	}

	@Override
	public void register(AppServerStub server) {
		server.register(GET_USERS, this::users);
		server.register(APP_KILL_USER, this::kill);
		server.register(KILL_USER, this::kill);
		server.register(MESSAGE, (s, in) -> {
			Session target = find(s.server(), in.str(), in.str(), in.h32());
			in.str();
			String text = in.str();
			if (target != null) {
				target.state(ClientInfo.class, ClientInfo::new).messages.add(text);
			}
			return new WireOut();
		});
		server.register(MNT_SET_STATUS, (s, in) -> {
			status(s).enabled = in.bool();
			return new WireOut();
		});
		server.register(GET_STATUS, (s, in) -> new WireOut().bool(status(s).enabled));
		server.register(MNT_GET_STATUS, (s, in) -> new WireOut().bool(status(s).enabled));
	}

	private static Status status(Session s) {
		return s.server().state(Status.class, Status::new);
	}

	/** The live connection with that thread id, user and computer (names case-insensitive). */
	private static Session find(AppServerStub server, String user, String computer, long threadId) {
		for (Session c : server.sessions()) {
			if (c.threadId() == threadId && c.user().equalsIgnoreCase(user) && c.computer().equalsIgnoreCase(computer)) {
				return c;
			}
		}
		return null;
	}

	/** Request: str user, str computer, h32 thread, str server. Closes that connection. */
	private WireOut kill(Session s, WireIn in) throws IOException {
		Session target = find(s.server(), in.str(), in.str(), in.h32());
		s.reply(new WireOut());
		if (target != null) {
			target.close();
		}
		return null;
	}

	/**
	 * Per user: str user, str computer, h32 thread, str server, str environment, str connector,
	 * str connected at, str elapsed, i32 requests served, i32 messages sent to the user, str the
	 * last of them; then with usersColumns 14 (the default): bool true, i32 connection type, bool
	 * (a CLSID came) and then str the client's CLSID; with 16: i32 connection type, str CLSID, i32
	 * message-box answer, str accent answer ("T"/"F"), str exec-in-client answer.
	 */
	private WireOut users(Session s, WireIn in) {
		AppServerStub server = s.server();
		boolean wide = Integer.parseInt(server.setting("usersColumns")) > 14;
		List<Session> live = server.sessions();
		WireOut out = new WireOut().i32(live.size());
		LocalDateTime now = LocalDateTime.now();
		for (Session c : live) {
			ClientInfo info = c.state(ClientInfo.class, ClientInfo::new);
			Duration up = Duration.between(c.connectedAt(), now);
			out.str(c.user()).str(c.computer()).h32(c.threadId()).str(server.setting("serverName"))
					.str(c.environment()).str(c.connector()).str(WHEN.format(c.connectedAt()))
					.str(String.format("%02d:%02d:%02d", up.toHours(), up.toMinutesPart(), up.toSecondsPart()))
					.i32(c.requestCount()).i32(info.messages.size()).str(info.lastMessage());
			if (wide) {
				out.i32(c.connType()).str(info.clsid).i32(info.messageBoxButton).str(info.accent ? "T" : "F")
						.str(String.join(",", info.execInClientAnswer));
			} else {
				out.bool(true).i32(c.connType()).bool(!info.clsid.isEmpty());
				if (!info.clsid.isEmpty()) {
					out.str(info.clsid);
				}
			}
		}
		return out;
	}
}
