/*
 * Immutable throttle settings: a multiplier and an enabled flag, defaulting to 3.0 and enabled.
 */
package app.config13;

public final class ThrottlePolicy {
    public final boolean enabled;
    public final double multiplier;

    public ThrottlePolicy() {
        this(3.0, true);
    }

    /**
     * The multiplier comes before the flag, the reverse of the field order.
     */
    public ThrottlePolicy(final double multiplier, final boolean enabled) {
        this.enabled = enabled;
        this.multiplier = multiplier;
    }
}
