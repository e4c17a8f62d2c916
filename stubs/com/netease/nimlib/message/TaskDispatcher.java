// Stand-in for the NetEase IM SDK's com.netease.nimlib.message.TaskDispatcher (vendored SDK; no registry serves it);
// written from its caller message.migration.MigrationTask, which takes its invocation off the dispatcher when the
// task ends, before the result goes back to the invocation. The service that files the running migration tasks by
// their invocation is not in the tree.
package com.netease.nimlib.message;

import com.netease.nimlib.event2.Invocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The running message-migration tasks, by the invocation each answers. */
public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final Map<Invocation, Runnable> tasks = new ConcurrentHashMap<>();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    /** Takes the invocation's task off the list; the task, or null when none was filed. */
    public Runnable remove(Invocation invocation) {
        return invocation == null ? null : tasks.remove(invocation);
    }
}
