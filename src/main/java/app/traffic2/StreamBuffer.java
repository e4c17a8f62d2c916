/*
 * Buffers TrafficDetail summaries in a static map shared through INSTANCE. drainActive takes LOCK,
 * then moves each entry with a count above zero out of summaries into a new map it returns,
 * removing through the iterator so the walk stays valid; entries whose count is zero or less stay
 * for a later call.
 */
package app.traffic2;

import kotlin.Unit;

import app.text.StringDecoder;
import app.upload.Logger;
import traffic.TrafficDetail;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StreamBuffer extends TracerBase {
    public static final StreamBuffer INSTANCE = new StreamBuffer();
    public static final String TAG = "GE#".concat(StringDecoder.decode("Soc(ket)Tra*cer"));
    public static final ConcurrentHashMap<String, TrafficDetail> summaries = new ConcurrentHashMap();
    public static final Object LOCK = new Object();

    @Override
    public void onStart() {
        super.onStart();
        Logger.INSTANCE.i(TAG, "d06d9f8491");
    }

    /**
     * The returned map is a new object, empty when nothing qualifies.
     */
    public final ConcurrentHashMap<String, TrafficDetail> drainActive() {
        ConcurrentHashMap results = new ConcurrentHashMap();
        synchronized (LOCK) {
            Iterator<Map.Entry<String, TrafficDetail>> it = summaries.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = it.next();
                if (((TrafficDetail) entry.getValue()).getCount() > 0) {
                    results.put(entry.getKey(), entry.getValue());
                    it.remove();
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        return results;
    }
}
