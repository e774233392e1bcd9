// Stand-in for the application server, which can't be had here: a group of request handlers.
package stubs.appserver;

/**
 * A group of handlers for one job of the client (connection, files, dictionary ...). Each group
 * registers its request ids with {@link AppServerStub#register} and is listed in
 * {@link AppServerStub#JOBS}.
 */
public interface Jobs {
	void register(AppServerStub server);
}
