// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.download.d (the registry of running
// download tasks; vendored SDK, obfuscated in the SDK itself, not in this tree and served by no
// registry). Written from its callers, whose branches are the SDK's own lambdas that the shrinker
// merged into app dispatch classes: app/dispatch/EventDispatchTask.kt type 9 (mapCreated: d.qD files
// a created task) and app/call/runtime/CleanupRunnable.kt default branch (d.up takes it out again).
// No network here: the callers only add and remove tasks.
package com.netease.nimlib.net.download;

import java.util.HashMap;
import java.util.Map;

public final class d {
    /** Tasks by their url. */
    private final Map<String, e_2> tasks = new HashMap<>();

    /** Files the task under its url. A null manager or task leaves nothing to file. */
    public static void qD(d manager, e_2 task) {
        if (manager == null || task == null) {
            return;
        }
        synchronized (manager.tasks) {
            manager.tasks.put(task.url, task);
        }
    }

    /** Takes the task out, but only if it is the one filed under its url. */
    public static void up(d manager, e_2 task) {
        synchronized (manager.tasks) {
            if (manager.tasks.get(task.url) == task) {
                manager.tasks.remove(task.url);
            }
        }
    }

    /** The task filed under the url, or null. */
    public e_2 get(String url) {
        synchronized (tasks) {
            return tasks.get(url);
        }
    }
}
