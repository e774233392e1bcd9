// Stand-in for the application server, which can't be had here: what one client told and was told.
package stubs.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Per-connection record ({@code session.state(ClientInfo.class, ClientInfo::new)}): the client's
 * answers to the session set-up messages of startApp, and the texts sent to this user.
 */
final class ClientInfo {
	volatile String clsid = "";
	volatile boolean accent;
	volatile int messageBoxButton;
	volatile List<String> execInClientAnswer = List.of();
	volatile int dialogId;
	final List<String> messages = Collections.synchronizedList(new ArrayList<>());

	String lastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
		}
	}
}
