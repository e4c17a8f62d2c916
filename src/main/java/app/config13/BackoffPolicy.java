/*
 * Immutable backoff settings: an on/off switch plus initial and maximum delays in seconds. The
 * no-argument form gives enabled, 30 s and 600 s.
 */
package app.config13;

public final class BackoffPolicy {
    public final double maxDelaySeconds;
    public final boolean enabled;
    public final double initialDelaySeconds;

    public BackoffPolicy() {
        this(true, 30.0, 600.0);
    }

    /**
     * The parameter order (enabled, initial, max) differs from the field declaration order, so
     * check argument positions at call sites.
     */
    public BackoffPolicy(final boolean enabled,
                         final double initialDelaySeconds,
                         final double maxDelaySeconds) {
        this.enabled = enabled;
        this.initialDelaySeconds = initialDelaySeconds;
        this.maxDelaySeconds = maxDelaySeconds;
    }
}
