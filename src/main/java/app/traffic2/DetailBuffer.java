/*
 * Buffers TrafficDetail summaries per key in a static map reached through the INSTANCE singleton.
 * drainActive, under LOCK, hands back every entry whose count is above zero and removes it from
 * summaries, leaving zero-count entries for a later drain.
 */
package app.traffic2;

import kotlin.Unit;

import app.text.StringDecoder;
import app.upload.Logger;
import traffic.TrafficDetail;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DetailBuffer extends TracerBase {
    public static final DetailBuffer INSTANCE = new DetailBuffer();
    public static final String TAG = "GE#".concat(StringDecoder.decode("Htt(pUr)lCo*nne+cti,onT-rac.er"));
    public static final ConcurrentHashMap<String, TrafficDetail> summaries = new ConcurrentHashMap();
    public static final Object LOCK = new Object();

    @Override
    public void onStart() {
        super.onStart();
        Logger.INSTANCE.i(TAG, "d06d9f8491");
    }

    public final ConcurrentHashMap<String, TrafficDetail> drainActive() {
        ConcurrentHashMap results = new ConcurrentHashMap();
        synchronized (LOCK) {
            Iterator<Map.Entry<String, TrafficDetail>> it = summaries.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = it.next();
                // Only entries with a positive count leave the map; for example, counts of 2 and 0
                // under two keys return one entry and leave the other in summaries.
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
