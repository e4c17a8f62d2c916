/*
 * Holds the traffic report interval in milliseconds and an enabled flag; Defaults computes a
 * three-minute interval, 180000 ms.
 */
package app.traffic;

import java.util.concurrent.TimeUnit;

public final class TrafficConfig {
    public long intervalMillis;
    public boolean enabled;

    public static final class Defaults {
        public final long defaultIntervalMillis;

        public Defaults() {
            long minutes = TimeUnit.MINUTES.toMillis(3);
            this.defaultIntervalMillis = minutes;
        }
    }
}
