/*
 * The periodic dispatcher BatchCache uses for its flush tick. All timing behaviour is inherited
 * from ThrottledDispatcher.
 */
package app.batch;

import android.os.Looper;

public final class FlushTimer extends ThrottledDispatcher {
    public FlushTimer(long periodMs, Looper looper, ThrottledDispatcher.Condition2 condition) {
        super(periodMs, looper, condition);
    }
}
