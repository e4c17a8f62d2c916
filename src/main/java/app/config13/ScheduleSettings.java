/*
 * Immutable schedule settings with the same shape and defaults as SchedulePolicy: 1 attempt,
 * factor 1.0, enabled and a 10 s cap.
 */
package app.config13;

public final class ScheduleSettings {
    public final int attempts;
    public final double capSeconds;
    public final boolean enabled;
    public final double factor;

    public ScheduleSettings() {
        this(1, 1.0, true, 10.0);
    }

    /**
     * Arguments are taken as attempts, factor, enabled, cap, not in field declaration order.
     */
    public ScheduleSettings(final int attempts,
                            final double factor,
                            final boolean enabled,
                            final double capSeconds) {
        this.enabled = enabled;
        this.attempts = attempts;
        this.factor = factor;
        this.capSeconds = capSeconds;
    }
}
