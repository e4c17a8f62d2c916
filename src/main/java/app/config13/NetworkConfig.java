/*
 * Immutable network settings: an enabled flag, jitter, a timeout in seconds and a MatchResult
 * field named retryPolicy. Defaults are enabled, 0.25, 30 s and null.
 */
package app.config13;

public final class NetworkConfig {
    public final boolean enabled;
    public final MatchResult retryPolicy;
    public final double jitter;
    public final double timeoutSeconds;

    public NetworkConfig() {
        this(true, 0.25, 30.0, null);
    }

    /**
     * The argument order differs from the field order; retryPolicy may be null, as the default
     * constructor shows.
     */
    public NetworkConfig(final boolean enabled,
                         final double jitter,
                         final double timeoutSeconds,
                         final MatchResult retryPolicy) {
        this.enabled = enabled;
        this.jitter = jitter;
        this.timeoutSeconds = timeoutSeconds;
        this.retryPolicy = retryPolicy;
    }
}
