/*
 * Turns bytes counted in bytesSinceLast into a bytes-per-second rate over the uptime clock,
 * resetting the counter on each sample.
 */
package app.download5;

import android.os.SystemClock;

public final class SpeedMeter {

    public long bytesSinceLast;

    public long bytesPerSecond;

    public long lastTimeMillis;

    public final long sample() {
        synchronized (this) {
            long now = SystemClock.uptimeMillis();
            long bytes = this.bytesSinceLast;
            // Clamped to 1 ms so the division cannot be by zero; 5000 bytes over 250 ms gives
            // 20000.
            long delta = Math.max(1L, now - this.lastTimeMillis);
            this.bytesSinceLast = 0L;
            this.lastTimeMillis = now;
            long result = (long) (((float) bytes / (float) delta) * 1000);
            this.bytesPerSecond = result;
            return result;
        }
    }
}
