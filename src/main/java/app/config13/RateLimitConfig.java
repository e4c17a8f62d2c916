/*
 * Immutable number and flag pair; the default is 10.0 with the flag true.
 */
package app.config13;

public final class RateLimitConfig {
    public final double value;
    public final boolean flag;

    public RateLimitConfig() {
        this.value = 10.0;
        this.flag = true;
    }

    public RateLimitConfig(double value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
