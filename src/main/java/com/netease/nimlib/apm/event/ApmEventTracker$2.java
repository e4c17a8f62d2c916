/*
 * Handles the result of one event report. Status 200 posts the success path to the tracker's
 * handler, and any other status posts a CleanupTask that runs the failure path. Both paths read
 * the EventStore size and clear the store once it holds 10000 or more events. Only the success
 * path then chooses the next report, using the captured events, threshold and remaining values.
 */
package com.netease.nimlib.apm.event;

import com.netease.nimlib.apm.event.callback.ReportCallback;
import com.netease.nimlib.apm.event.store.EventStore;
import com.netease.nimlib.log.Logger;

import app.text.AppHelper;

import java.util.List;

class ApmEventTracker$2 implements ReportCallback {
    final List events;
    final int threshold;
    final int remaining;
    final ApmEventTracker tracker;

    /**
     * Captures the list and two counts for later use on the handler thread: i becomes threshold
     * and i2 becomes remaining.
     */
    public ApmEventTracker$2(ApmEventTracker tracker, List list, int i, int i2) {
        this.tracker = tracker;
        this.events = list;
        this.threshold = i;
        this.remaining = i2;
    }

    // Entry point used by CleanupTask after a failed report
    public static void runCleanup() {
        handleReportFailure();
    }

    @Override
    public void onResult(int i, String str, Throwable th) {
        Logger.info(AppHelper.removeMarkers("rep(ort) ev*ent+ re,sul-t =. ") + i + AppHelper.removeMarkers(",Re(spo)nse* = ") + str);
        // Only status 200 counts as success; any other code, with or without a Throwable, takes
        // the failure path.
        if (i == 200) {
            ApmEventTracker.getHandler(this.tracker).post(() -> handleReportSuccess(this.events, this.threshold, this.remaining));
            return;
        }
        ApmEventTracker.getHandler(this.tracker).post(new CleanupTask());
    }

    private void handleReportSuccess(List list, int i, int i2) {
        // Any exception is caught and logged, so it never propagates out of the runnable posted to
        // the handler.
        try {
            EventStore.addAll(list);
            int count = EventStore.count();
            Logger.info(AppHelper.removeMarkers("aft(er )rep*ort+ ev,ent- su.cce/ss,0 cu1rre2ntE3ven4tCo5unt6 = ") + count);
            // The checks run in this order. For example, with threshold 50: count 60 requests a
            // report with true; count 20 with remaining 3 requests one with false; count 20 with
            // remaining 0 waits for the next scheduled report.
            if (count >= 10000) {
                Logger.warn(AppHelper.removeMarkers("cle(ar )eve*nt +db"));
                EventStore.clear();
                ApmEventTracker.scheduleNextReport(this.tracker);
            } else if (count >= i) {
                ApmEventTracker.scheduleReport(this.tracker, true);
            } else if (i2 > 0) {
                ApmEventTracker.scheduleReport(this.tracker, false);
            } else {
                ApmEventTracker.scheduleNextReport(this.tracker);
            }
        } catch (Throwable th) {
            Logger.error(AppHelper.removeMarkers("Eve(ntR)epo*rte+r r,epo-rt .suc/ces0s, 1onR2esu3lt 4err5or"), th);
        }
    }

    /**
     * Schedules nothing; it only clears the store when the store has reached 10000 events.
     */
    private static void handleReportFailure() {
        try {
            int count = EventStore.count();
            Logger.info(AppHelper.removeMarkers("aft(er )rep*ort+ ev,ent- fa.ile/d, 0cur1ren2tEv3ent4Cou5nt 6= ") + count);
            if (count >= 10000) {
                Logger.warn(AppHelper.removeMarkers("cle(ar )eve*nt +db"));
                EventStore.clear();
            }
        } catch (Throwable th) {
            Logger.error(AppHelper.removeMarkers("Eve(ntR)epo*rte+r r,epo-rt .fai/led0, o1nRe2sul3t e4rro5r"), th);
        }
    }
}
