// Stand-in for the NetEase IM SDK's APM event tracker (com.netease.nimlib.apm.event.a in the SDK, named a_2 here;
// the vendored classes of this package call it ApmEventTracker, which is not in the tree; no registry serves it).
// Only what the dispatch runnables call: n0, the report round the tracker posts to its own handler
// (app.dispatch.ActionRunnable kind 8), and c1, its posted set-up on the app context
// (app.call.runtime.DispatchRunnable2 kind 7).
package com.netease.nimlib.apm.event;

import android.content.Context;

public abstract class a_2 {
    /** Sends the stored events in one report round. */
    protected abstract void report();

    /** Sets the tracker up on the given context (event store, handler thread, report strategy). */
    protected abstract void init(Context context);

    /** The posted report round: runs the given tracker's report. */
    public static void n0(a_2 tracker) {
        tracker.report();
    }

    /** The posted set-up: initialises the given tracker on the context. */
    public static void c1(a_2 tracker, Context context) {
        tracker.init(context);
    }
}
