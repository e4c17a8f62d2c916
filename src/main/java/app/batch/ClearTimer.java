/*
 * The periodic dispatcher BatchCache uses for its clear tick. All timing behaviour is inherited
 * from ThrottledDispatcher.
 */
package app.batch;

import android.os.Looper;

public final class ClearTimer extends ThrottledDispatcher {
    public ClearTimer(long periodMs, Looper looper, ThrottledDispatcher.Condition2 condition) {
        super(periodMs, looper, condition);
    }
}
