// Stand-in for the NetEase IM SDK's background job scheduler com.netease.nimlib.job.JobManager (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its caller: push.AuthManager schedules the SDK's
// background jobs when the status becomes LOGINED (schedule(appContext)) and cancels them on logout (cancel(appContext));
// push.PushBootstrap resets them (reset(appContext), the same as cancel) before the push process is killed.
// Which jobs the SDK runs is not in the tree; this build has none to hand to the system scheduler, so the manager keeps
// the scheduled state its callers switch.
package com.netease.nimlib.job;

import android.content.Context;

/** Schedules the SDK's background jobs while logged in. */
public final class JobManager {
    private static final JobManager INSTANCE = new JobManager();

    private volatile boolean scheduled;

    private JobManager() {
    }

    public static JobManager getInstance() {
        return INSTANCE;
    }

    public void schedule(Context context) {
        scheduled = context != null;
    }

    public void cancel(Context context) {
        scheduled = false;
    }

    /** Drops the scheduled jobs (push.PushBootstrap, before the push process is killed). */
    public void reset(Context context) {
        cancel(context);
    }

    public boolean isScheduled() {
        return scheduled;
    }
}
