// Stand-in for the NetEase IM SDK's com.netease.nimlib.chatroom.model.ReportStats (vendored SDK; no registry serves
// it); written from its caller chatroom.cdn.CdnManager, which keeps one per CDN domain and records each poll request
// of a room's CDN handler into it (CdnHandler.requestAndReport: success = HTTP 200, cost = the request's time in ms)
// until the interval's report takes the stats.
package com.netease.nimlib.chatroom.model;

import java.io.Serializable;

/** The CDN poll requests to one domain in one report interval: how many succeeded, failed, and their time. */
public class ReportStats implements Serializable {
    private int successCount;
    private int failCount;
    private long totalCost;

    public synchronized void record(boolean success, int cost) {
        if (success) {
            successCount++;
        } else {
            failCount++;
        }
        totalCost += cost;
    }

    public synchronized int getSuccessCount() {
        return successCount;
    }

    public synchronized int getFailCount() {
        return failCount;
    }

    /** The summed request time of all recorded requests, ms. */
    public synchronized long getTotalCost() {
        return totalCost;
    }
}
