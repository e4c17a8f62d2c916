/*
 * Shared state that ActivityLifecycleTracker updates: the started-activity count, the foreground
 * flag and the listeners told of each change.
 */
package app.filter;

import java.util.ArrayList;

public final class ForegroundTracker {
    public static boolean inForeground = false;
    public static final ArrayList listeners = new ArrayList();
    public static int startedCount = 0;

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }
}
