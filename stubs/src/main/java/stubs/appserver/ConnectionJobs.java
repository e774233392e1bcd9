// Stand-in for the application server, which can't be had here: connection health and stop.
package stubs.appserver;

/**
 * Pulse (476), monitor pulse (21) and stop server (33867). The client's closing return frame is
 * handled by {@link Session} itself (it ends the connection).
 */
final class ConnectionJobs implements Jobs {
	static final int PULSE = 476;
	static final int MNT_PULSE = 21;
	static final int STOP_SERVER = 33867;

	@Override
	public void register(AppServerStub server) {
		server.register(PULSE, (s, in) -> new WireOut());
		server.register(MNT_PULSE, (s, in) -> new WireOut());
		server.register(STOP_SERVER, (s, in) -> {
			s.reply(new WireOut());
			s.server().stopListening();
			return null;
		});
	}
}
