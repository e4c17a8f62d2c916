package app.filter;

/**
 * Build flags of this app: a release build, so the debug-only request logging and adapter
 * registration stay off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_DEBUG = false;

    private BuildConfig() {
    }
}
