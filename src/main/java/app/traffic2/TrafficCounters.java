/*
 * Holds the same kind of state as TrafficCollector, a details map plus last tx and rx totals
 * guarded by LOCK, which TrafficUpdateTask updates; onStart logs and sets the volatile initialized
 * flag to 1.
 */
package app.traffic2;

import app.text.StringDecoder;
import app.upload.Logger;
import traffic.AgoraDetail;

import java.util.concurrent.ConcurrentHashMap;

public final class TrafficCounters extends TracerBase {
    public static final TrafficCounters INSTANCE = new TrafficCounters();
    public static final String TAG = "GE#".concat(StringDecoder.decode("Ago(raT)rac*er"));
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
}
