// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.chatroom.model.CdnRequestData (vendored SDK; no registry
// serves it); written from its caller chatroom.cdn.CdnManager.sendReports, which builds one per report interval from
// the per-domain request stats and the count of failed pulls, then clears its own map for the next interval (so the
// stats are copied here).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.chatroom.model.ReportStats;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** One interval's chat room CDN request report: the stats per CDN domain and how many pulls failed. */
public class CdnRequestData implements Serializable {
    private final Map<String, ReportStats> stats;
    private final int failCount;

    public CdnRequestData(Map<String, ReportStats> stats, int failCount) {
        this.stats = new HashMap<>(stats);
        this.failCount = failCount;
    }

    public Map<String, ReportStats> getStats() {
        return stats;
    }

    public int getFailCount() {
        return failCount;
    }
}
