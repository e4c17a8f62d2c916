/*
 * Runnable that folds one sample of cumulative tx and rx byte totals into TrafficCollector's
 * shared state. Under TrafficCollector.LOCK it takes deltas from the previous totals, clamps them
 * at zero, writes them into the AgoraDetail for its key or creates one, then makes the new totals
 * the baseline.
 */
package app.traffic2;

import app.text.AppHelper;
import traffic.TripartiteType;
import kotlin.Unit;

import app.gartatia.init.GazeManager;
import app.upload.Logger;
import traffic.AgoraDetail;

import java.util.concurrent.ConcurrentHashMap;

public final class FlowUpdateTask implements Runnable {
    public final long txTotal;
    public final long rxTotal;
    public final String key;
    public final int bizType;

    /**
     * Takes tx total, bizType, key, rx total in that order, which differs from the field order;
     * swapping the two longs mixes up the directions.
     */
    public FlowUpdateTask(long txTotal, int bizType, String key, long rxTotal) {
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
        this.key = key;
        this.bizType = bizType;
    }

    @Override
    public final void run() {
        long txTotal = this.txTotal;
        long rxTotal = this.rxTotal;
        String key = this.key;
        int bizType = this.bizType;
        synchronized (TrafficCollector.LOCK) {
            // The baseline starts at 0, so the first delta is the full total; lastTxBytes 1000
            // with txTotal 1500 gives 500, and a drop to 800 gives -200, stored as 0.
            long txDiff = txTotal - TrafficCollector.lastTxBytes;
            long rxDiff = rxTotal - TrafficCollector.lastRxBytes;

            ConcurrentHashMap<String, AgoraDetail> details = TrafficCollector.details;
            AgoraDetail trafficDetail = details.get(key);
            if (trafficDetail != null) {
                // An existing entry's bytes are set to this delta rather than summed, and its
                // count rises by one.
                trafficDetail.setTxBytes(txDiff > 0 ? txDiff : 0);
                trafficDetail.setRxBytes(rxDiff > 0 ? rxDiff : 0);
                trafficDetail.setCount(trafficDetail.getCount() + 1);
                GazeManager.Holder holder = GazeManager.holder;
                GazeManager instance = GazeManager.Holder.getInstance();
                if (instance != null && instance.getDebugEnabled()) {
                    Logger.INSTANCE.i(TrafficCollector.TAG, "traceBytes, key:" + key
                            + ", trafficDetail.getTxBytes():" + trafficDetail.getTxBytes()
                            + ", trafficDetail.getRxBytes():" + trafficDetail.getRxBytes()
                            + ", bizType:" + bizType);
                }
            }

            AgoraDetail updated = trafficDetail;
            if (updated == null) {
                long rx = rxDiff > 0 ? rxDiff : 0;
                long tx = txDiff > 0 ? txDiff : 0;
                updated = new AgoraDetail(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), false, tx, rx, 1, 3,
                        key, bizType, TripartiteType.Agora);
                details.put(key, updated);
            }

            // The baseline moves even when a delta was clamped, so later deltas count from the
            // lower total.
            TrafficCollector.lastTxBytes = txTotal;
            TrafficCollector.lastRxBytes = rxTotal;
            Unit unit = Unit.INSTANCE;
        }
    }
}
