/*
 * Turns a condition into a repeating tick on a given looper. Each message the handler receives
 * runs the condition, and a true result posts the next empty message after delayMillis. The first
 * false result ends the chain.
 */
package app.batch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ThrottledDispatcher {
    public final Handler handler;
    public final long delayMillis;

    public ThrottledDispatcher(long timeout, Looper looper, final Condition2 condition) {
        // Zero or negative timeouts clamp to 0, and 50 ms is always added. A timeout of 1000 gives
        // 1050 ms, and a timeout of -5 gives 50 ms.
        this.delayMillis = (timeout > 0 ? timeout : 0) + 50;

        this.handler = new Handler(looper) {
            @Override
            public final void handleMessage(Message msg) {
                // Re-post the tick for as long as the condition asks to continue.
                if (condition.shouldContinue()) {
                    ThrottledDispatcher self = ThrottledDispatcher.this;
                    long delay = self.delayMillis;
                    // Only one empty message with what 0 is posted per handled tick, so each chain
                    // keeps a single pending message.
                    self.handler.sendEmptyMessageDelayed(0, delay);
                }
            }
        };
    }

    public interface Condition2 {
        boolean shouldContinue();
    }
}
