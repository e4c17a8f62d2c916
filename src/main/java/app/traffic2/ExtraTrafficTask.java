package app.traffic2;

import kotlin.Unit;

import traffic.TrafficDetail;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores the traffic records of one network_traffic issue (kind 1794, posted by TrafficMonitor
 * while ReportBuffer is active) in ReportBuffer.summaries, keyed by url, for the next
 * drainSummaries. A url already buffered since the last drain has the new bytes and count added.
 */
public final class ExtraTrafficTask implements Runnable {
    public final List<?> records;

    public ExtraTrafficTask(List<?> records) {
        this.records = records;
    }

    @Override
    public final void run() {
        // Same lock as ReportBuffer.drainSummaries, so each record is returned by exactly one drain.
        synchronized (ReportBuffer.LOCK) {
            ConcurrentHashMap<String, TrafficDetail> summaries = ReportBuffer.summaries;
            for (Object item : records) {
                // Only the tree's own traffic records are taken; anything else in the list is skipped.
                if (!(item instanceof TrafficDetail)) {
                    continue;
                }
                TrafficDetail detail = (TrafficDetail) item;
                TrafficDetail buffered = summaries.get(detail.getUrl());
                if (buffered == null) {
                    summaries.put(detail.getUrl(), detail);
                } else {
                    buffered.setTxBytes(buffered.getTxBytes() + detail.getTxBytes());
                    buffered.setRxBytes(buffered.getRxBytes() + detail.getRxBytes());
                    buffered.setCount(buffered.getCount() + detail.getCount());
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
