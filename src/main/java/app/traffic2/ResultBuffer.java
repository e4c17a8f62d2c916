/*
 * Keeps a process-wide map of TrafficDetail summaries behind a singleton and lets callers drain
 * the ones that have recorded something. drainActive holds LOCK while it walks summaries, copies
 * each entry whose count is positive into a new map and removes it through the iterator;
 * zero-count entries remain in place.
 */
package app.traffic2;

import kotlin.Unit;

import app.text.StringDecoder;
import app.upload.Logger;
import traffic.TrafficDetail;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultBuffer extends TracerBase {
    public static final ResultBuffer INSTANCE = new ResultBuffer();
    public static final String TAG = "GE#".concat(StringDecoder.decode("OkH(ttp)Tra*cer"));
    public static final ConcurrentHashMap<String, TrafficDetail> summaries = new ConcurrentHashMap();
    public static final Object LOCK = new Object();

    @Override
    public void onStart() {
        super.onStart();
        Logger.INSTANCE.i(TAG, "d06d9f8491");
    }

    /**
     * If no entry has a positive count the result is an empty map, never null.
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
