package app.timing;

import java.util.concurrent.TimeUnit;

/**
 * Units of time from nanoseconds to days, in increasing order, each tied to its
 * java.util.concurrent.TimeUnit.
 */
public enum TimeUnits {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    private final TimeUnit timeUnit;

    TimeUnits(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public final TimeUnit toJavaUnit() {
        return timeUnit;
    }

    public final TimeUnit toTimeUnit() {
        return timeUnit;
    }
}
