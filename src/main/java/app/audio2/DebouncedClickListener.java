/*
 * Base click listener that drops clicks arriving within interval ms of the last accepted click and
 * forwards the rest to the callback of its ThrottledClickListener subclass.
 */
package app.audio2;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    // Shared by every instance, so one accepted click throttles all listeners.
    public static long lastClickTime;
    public final long interval;

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // With interval 800, clicks at 1000 and 1500 ms let only the first through. The first
        // click ever passes because lastClickTime starts at 0.
        if (Math.abs(currentTime - lastClickTime) > this.interval) {
            lastClickTime = currentTime;
            ((ClickListeners.ThrottledClickListener) this).callback.invoke(view);
        }
    }
}
