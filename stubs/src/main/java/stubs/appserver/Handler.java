// Stand-in for the application server, which can't be had here: one request handler.
package stubs.appserver;

import java.io.IOException;

/**
 * Answers one request id. It returns the reply payload, which the core sends as the 49518 frame;
 * or null when no reply frame is due (or the handler already sent it with {@link Session#reply}).
 */
@FunctionalInterface
public interface Handler {
	WireOut handle(Session session, WireIn request) throws IOException;
}
