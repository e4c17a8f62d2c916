/*
 * Immutable retry and duration settings: a retry count, a retry interval and a total duration in
 * seconds, plus an enabled switch. The default is enabled, with one retry, a 1 second interval and
 * a 10 second total.
 */
package app.config13;

import app.fileutil.FileUtils;

public final class TimingConfig {
    public final boolean enabled;
    public final int retryCount;
    public final double retryIntervalSeconds;
    public final double totalDurationSeconds;

    public TimingConfig() {
        this.enabled = true;
        this.retryCount = 1;
        this.retryIntervalSeconds = 1.0;
        this.totalDurationSeconds = 10.0;
    }

    /**
     * The argument order differs from the field order: count, interval, enabled, then total.
     */
    public TimingConfig(int retryCount, double retryIntervalSeconds, boolean enabled, double totalDurationSeconds) {
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.retryIntervalSeconds = retryIntervalSeconds;
        this.totalDurationSeconds = totalDurationSeconds;
    }

    /**
     * Converts only the total duration; retryIntervalSeconds stays in seconds.
     */
    public final long toMillis() {
        return FileUtils.secondsToMillis(this.totalDurationSeconds);
    }

    public final int getCount() {
        return this.retryCount;
    }
}
