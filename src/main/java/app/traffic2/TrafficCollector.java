/*
 * Holds AgoraDetail entries by key and the last cumulative tx and rx totals that FlowUpdateTask
 * subtracts from each new sample, all read and written under LOCK. onStart logs and sets the
 * volatile initialized flag to 1.
 */
package app.traffic2;

import kotlin.Unit;

import app.text.StringDecoder;
import app.upload.Logger;
import traffic.AgoraDetail;

import java.util.concurrent.ConcurrentHashMap;

public final class TrafficCollector extends TracerBase {
    public static final TrafficCollector INSTANCE = new TrafficCollector();
    public static final String TAG = "GE#".concat(StringDecoder.decode("TxC(lou)dTr*ace+r"));
    public static final ConcurrentHashMap<String, AgoraDetail> details = new ConcurrentHashMap();
    public static long lastRxBytes;
    public static long lastTxBytes;
    public static final Object LOCK = new Object();
    public static volatile int initialized;

    @Override
    public void onStart() {
        super.onStart();
        Logger.INSTANCE.i(TAG, "d06d9f8491");
        initialized = 1;
    }

    public final ConcurrentHashMap<String, AgoraDetail> drainDetails() {
        synchronized (LOCK) {
            // Copy and clear share one lock hold, so an update task cannot add an entry between
            // them; lastTxBytes and lastRxBytes are left as they are.
            ConcurrentHashMap<String, AgoraDetail> clone = new ConcurrentHashMap(details);
            details.clear();
            Unit unit = Unit.INSTANCE;
            return clone;
        }
    }
}
