/*
 * Buffers TrafficDetail summaries in a static map behind INSTANCE, and onStart sets the volatile
 * initialized flag to 1 after logging. drainSummaries hands off everything at once: under LOCK it
 * copies the whole map into a new one and clears the original, so entries of any count leave, not
 * only positive ones.
 */
package app.traffic2;

import kotlin.Unit;

import app.text.StringDecoder;
import app.upload.Logger;
import traffic.TrafficDetail;

import java.util.concurrent.ConcurrentHashMap;

public final class ReportBuffer extends TracerBase {
    public static final ReportBuffer INSTANCE = new ReportBuffer();
    public static final String TAG = "GE#".concat(StringDecoder.decode("Ext(raT)rac*er"));
    public static final ConcurrentHashMap<String, TrafficDetail> summaries = new ConcurrentHashMap();
    public static final Object LOCK = new Object();
    public static volatile int initialized;

    @Override
    public void onStart() {
        super.onStart();
        Logger.INSTANCE.i(TAG, "d06d9f8491");
        initialized = 1;
    }

    public final ConcurrentHashMap<String, TrafficDetail> drainSummaries() {
        synchronized (LOCK) {
            ConcurrentHashMap<String, TrafficDetail> clone = new ConcurrentHashMap(summaries);
            summaries.clear();
            Unit unit = Unit.INSTANCE;
            return clone;
        }
    }
}
