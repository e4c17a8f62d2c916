/*
 * Creates worker threads for the lifecycle executor. Each runnable is wrapped in a DispatchTask,
 * and the thread name comes from the shared thread-name list through elementOrNull, read while
 * holding that list's lock. A fixed name is used when no name is returned.
 */
package app.lifecycle7;

import app.collections.CollectionUtils;
import app.format.DispatchTask;
import app.text.AppHelper;
import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;

public final class LifecycleThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        ThreadGroup threadGroup;
        threadGroup = Thread.currentThread().getThreadGroup();
        DispatchTask wrapped = new DispatchTask(runnable, 3);
        ArrayList arrayList = LifecycleThreads.INSTANCE.getThreadNames();
        String str;
        synchronized (arrayList) {
            str = (String) CollectionUtils.elementOrNull(arrayList);
        }
        if (str == null) {
            String removeMarkers = AppHelper.removeMarkers("gol(den)_ey*e_x+_x");
            str = removeMarkers;
        }
        // The new thread joins the creating thread's group, and a stack size of 0 lets the JVM
        // pick its default.
        return new Thread(threadGroup, wrapped, str, 0L);
    }
}
