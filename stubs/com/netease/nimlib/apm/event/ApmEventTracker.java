// Stand-in for the NetEase IM SDK's APM event tracker under the name the vendored classes of this
// package give it (com.netease.nimlib.apm.event.a in the SDK; a_2 here stands in for the members
// the app's dispatch runnables call). The SDK is not in the tree and no registry serves it.
// Only what is called: createThread, the thread maker behind EventThreadFactory.
package com.netease.nimlib.apm.event;

public class ApmEventTracker {
    /** A new, unstarted thread that runs the given runnable (ThreadFactory.newThread's contract). */
    public static Thread createThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
