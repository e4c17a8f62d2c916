/*
 * Runnable that applies one cumulative tx and rx byte sample to TrafficCounters. Holding
 * TrafficCounters.LOCK, it subtracts the stored previous totals, floors each difference at zero,
 * updates or creates the AgoraDetail under its key, and saves the new totals as the baseline for
 * the next run.
 */
package app.traffic2;

import app.text.AppHelper;
import traffic.TripartiteType;
import kotlin.Unit;

import app.gartatia.init.GazeManager;
import app.upload.Logger;
import traffic.AgoraDetail;

import java.util.concurrent.ConcurrentHashMap;

public final class TrafficUpdateTask implements Runnable {
    public final long rxTotal;
    public final long txTotal;
    public final String key;
    public final int bizType;

    /**
     * Parameter order is tx total, bizType, key, rx total, unlike the field order, so callers must
     * not swap the two longs.
     */
    public TrafficUpdateTask(long txTotal, int bizType, String key, long rxTotal) {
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
        synchronized (TrafficCounters.LOCK) {
            // With lastRxBytes at 0 the first run's delta is the whole total; lastRxBytes 2000 and
            // rxTotal 2600 give 600, while rxTotal 1500 gives -500, which becomes 0.
            long txDiff = txTotal - TrafficCounters.lastTxBytes;
            long rxDiff = rxTotal - TrafficCounters.lastRxBytes;

            ConcurrentHashMap<String, AgoraDetail> details = TrafficCounters.details;
            // key must not be null, because ConcurrentHashMap.get throws NullPointerException for
            // a null key.
            AgoraDetail trafficDetail = details.get(key);
            if (trafficDetail != null) {
                // Overwrites the entry's byte fields with this delta instead of adding to them.
                trafficDetail.setTxBytes(txDiff > 0 ? txDiff : 0);
                trafficDetail.setRxBytes(rxDiff > 0 ? rxDiff : 0);
                trafficDetail.setCount(trafficDetail.getCount() + 1);
                GazeManager.Holder holder = GazeManager.holder;
                GazeManager instance = GazeManager.Holder.getInstance();
                if (instance != null && instance.getDebugEnabled()) {
                    Logger.INSTANCE.i("c35e3b78", "traceBytes, key:" + key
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

            // Saved after any clamping, so a total that fell becomes the new reference point.
            TrafficCounters.lastTxBytes = txTotal;
            TrafficCounters.lastRxBytes = rxTotal;
            Unit unit = Unit.INSTANCE;
        }
    }
}
