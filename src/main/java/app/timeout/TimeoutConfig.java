/*
 * Keeps two mutable timeouts in milliseconds, 5,000 short and 60,000 long by default, and each
 * Holder owns its own instance.
 */
package app.timeout;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {
    public long shortTimeoutMillis = TimeUnit.SECONDS.toMillis(5);
    public long longTimeoutMillis = TimeUnit.MINUTES.toMillis(1);

    public static final class Holder {
        public final  TimeoutConfig config = new TimeoutConfig();
    }
}
