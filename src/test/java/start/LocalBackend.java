package start;

import java.io.IOException;

import localserver.LocalServer;

/**
 * The local server for tests that talk to the backend replacement. Not a test. The app keeps the
 * base URL it read from vibe.server for the life of the process (its services are built once), and
 * all tests of a run share one JVM: so every test gets a fresh server on the same port, the one the
 * first test was given, and vibe.server always names it.
 */
public final class LocalBackend {
    private static final String PORT = "vibe.test.port";

    private LocalBackend() {
    }

    /** Starts a fresh server on this run's port, points vibe.server at it and returns its URL. */
    public static synchronized String start() throws IOException {
        int port = LocalServer.start(Integer.getInteger(PORT, 0));
        System.setProperty(PORT, String.valueOf(port));
        System.setProperty("vibe.server", LocalServer.baseUrl());
        return LocalServer.baseUrl();
    }
}
