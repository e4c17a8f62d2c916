package config;

/**
 * Process-wide network settings. Written from its reader, app.dispatch.MultiArgRunnable: when a
 * response's cache step or its listener throws, the exception is logged and rethrown only in
 * strict mode. strict starts off, so a failing listener does not take the app down.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /** Rethrow exceptions of response listeners instead of only logging them. */
    public volatile boolean strict;

    private AppConfig() {
    }
}
