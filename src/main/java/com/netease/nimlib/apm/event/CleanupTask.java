/*
 * Runnable form of the failure path in ApmEventTracker$2, posted to the tracker's handler after a
 * non-200 report result.
 */
package com.netease.nimlib.apm.event;

public final class CleanupTask implements Runnable {
    @Override
    public final void run() {
        ApmEventTracker$2.runCleanup();
    }
}
