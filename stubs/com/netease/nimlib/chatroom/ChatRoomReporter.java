// Stand-in for the NetEase IM SDK's chat room reporter com.netease.nimlib.chatroom.ChatRoomReporter (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller: chatroom.cdn.CdnManager.sendReports hands
// it one interval's CDN pull stats (per domain, and the count of failed pulls) and starts the next interval. No report
// server is reached in this build: the reports are summed here, per domain, for the process's lifetime.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.chatroom.model.ReportStats;
import com.netease.nimlib.sdk.chatroom.model.CdnRequestData;

import java.util.HashMap;
import java.util.Map;

/** Takes the chat room CDN pull reports. */
public final class ChatRoomReporter {
    private static final Map<String, long[]> TOTALS = new HashMap<>();
    private static long failedPulls;
    private static int reportCount;

    private ChatRoomReporter() {
    }

    /** Adds one interval's stats: per domain the successes, failures and time (ms); and the failed pulls. */
    public static synchronized void report(CdnRequestData data) {
        if (data == null) {
            return;
        }
        if (data.getStats() != null) {
            for (Map.Entry<String, ReportStats> entry : data.getStats().entrySet()) {
                ReportStats stats = entry.getValue();
                if (stats == null) {
                    continue;
                }
                long[] total = TOTALS.get(entry.getKey());
                if (total == null) {
                    total = new long[3];
                    TOTALS.put(entry.getKey(), total);
                }
                total[0] += stats.getSuccessCount();
                total[1] += stats.getFailCount();
                total[2] += stats.getTotalCost();
            }
        }
        failedPulls += data.getFailCount();
        reportCount++;
    }

    /** Per domain: {successes, failures, total time in ms} over all reports so far. */
    public static synchronized Map<String, long[]> getTotals() {
        Map<String, long[]> copy = new HashMap<>();
        for (Map.Entry<String, long[]> entry : TOTALS.entrySet()) {
            copy.put(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }

    public static synchronized long getFailedPulls() {
        return failedPulls;
    }

    public static synchronized int getReportCount() {
        return reportCount;
    }
}
