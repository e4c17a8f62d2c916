// Stand-in for the Kochava SDK 5.x tracker entry point (com.kochava.tracker.Tracker), which no registry serves.
// Attribution is a service: no request leaves the device. Jobs handed to the tracker are kept, never run,
// so no attribution arrives; a test reads what was queued and whether the tracker was started.
package com.kochava.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    private static final Tracker instance = new Tracker();

    /** Lock the caller holds while it queues a job (shrunk name kept as the callers use it). */
    public final Object iZ_5 = new Object();

    private final List<Object> queuedJobs = new ArrayList<>();
    private Context context;
    private String appGuid;

    private Tracker() {
    }

    public static Tracker getInstance() {
        return instance;
    }

    /** Queues a job (shrunk name kept as the callers use it). */
    public void c3(Object job) {
        synchronized (iZ_5) {
            queuedJobs.add(job);
        }
    }

    /** Starts the tracker with a context and an app key (shrunk name kept as the callers use it). */
    public void up(Context context, String appGuid) {
        synchronized (iZ_5) {
            this.context = context == null ? null : context.getApplicationContext();
            this.appGuid = appGuid;
        }
    }

    /** Test hook: jobs queued so far. */
    public List<Object> getQueuedJobs() {
        synchronized (iZ_5) {
            return new ArrayList<>(queuedJobs);
        }
    }

    /** Test hook: the app key given when started, or null before that. */
    public String getStartedAppGuid() {
        synchronized (iZ_5) {
            return appGuid;
        }
    }
}
