/*
 * Keeps video state strings and four integer-keyed count maps, with a static helper that bumps one
 * count in any such map.
 */
package app.call.report;

import android.util.ArrayMap;

import app.text.AppHelper;

public final class VideoStateReporter {
    public final String reporterName = AppHelper.removeMarkers("Vid(eoA)udi*oSt+ate,Rep-ort.er");
    public String videoStateName = AppHelper.removeMarkers("unk(now)n");
    public String lastVideoState = AppHelper.removeMarkers("unk(now)n");
    public String videoState;
    public String reportId;
    public final ArrayMap<Integer, Integer> frameCounts = new ArrayMap<>();
    public final ArrayMap<Integer, Integer> resolutionCounts = new ArrayMap<>();
    public final ArrayMap<Integer, Integer> fpsCounts = new ArrayMap<>();
    public final ArrayMap<Integer, Integer> bitrateCounts = new ArrayMap<>();

    /**
     * A missing key starts at 1 and an existing key rises by 1; incrementing key 3 twice in an
     * empty map leaves {3=2}.
     */
    public static void increment(ArrayMap arrayMap, int i) {
        if (arrayMap.containsKey(i)) {
            arrayMap.put(i, ((Number) arrayMap.get(i)).intValue() + 1);
        } else {
            arrayMap.put(i, 1);
        }
    }
}
