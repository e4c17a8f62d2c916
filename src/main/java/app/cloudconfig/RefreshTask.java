/*
 * Fetches config, then reposts itself on the main-looper handler after intervalSeconds, giving a
 * repeating refresh until callbacks are removed.
 */
package app.cloudconfig;

import android.os.Handler;
import android.os.Looper;

import com.alnera.lib.cloudconfig.core.ConfigManager;

public final class RefreshTask implements Runnable {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long intervalSeconds;

    @Override
    public void run() {
        ConfigManager.fetchConfig();
        // Seconds become milliseconds, e.g. 1800 gives 1,800,000; the interval is read on every
        // run, so changing the field affects the next delay.
        mainHandler.postDelayed(this, intervalSeconds * 1000);
    }
}
