/*
 * Immutable schedule settings: attempt count, factor, enabled flag and cap in seconds. Defaults
 * are 1 attempt, factor 1.0, enabled and a 10 s cap.
 */
package app.config13;

public final class SchedulePolicy {
    public final boolean enabled;
    public final int attempts;
    public final double capSeconds;
    public final double factor;

    public SchedulePolicy() {
        this(1, 1.0, true, 10.0);
    }

    /**
     * Parameters run attempts, factor, enabled, cap, which differs from the field declaration
     * order.
     */
    public SchedulePolicy(final int attempts,
                          final double factor,
                          final boolean enabled,
                          final double capSeconds) {
        this.enabled = enabled;
        this.attempts = attempts;
        this.factor = factor;
        this.capSeconds = capSeconds;
    }
}
