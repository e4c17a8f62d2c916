/*
 * Keeps red-dot entries keyed by unique id in a concurrent map and mirrors each change into a
 * state flow as a separate map copy. updateRedDot also posts a RedDotMap event on the EventBus,
 * while removeRedDot only updates the flow. The has methods check the map directly for two fixed
 * keys.
 */
package app.audio2;

import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.call2.RedDotMap;
import app.eventbus.EventBus;
import app.text.StringDecoder;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RedDotStore {
    /**
     * Source of truth. redDotsFlow holds copies of this map taken after each change made here.
     */
    public static final ConcurrentHashMap<String, RedDotData> redDots = new ConcurrentHashMap<>();
    /**
     * Starts as an empty map until the first update or removal.
     */
    public static final MutableStateFlow<Map<String, RedDotData>> redDotsFlow = StateFlowKt.MutableStateFlow(kotlin.collections.MapsKt.emptyMap());

    /** The red-dot map flow, under the name its collectors use. */
    public static final MutableStateFlow<Map<String, RedDotData>> redDotState = redDotsFlow;

    /** Same as hasAnchorRedDot. */
    public static boolean hasRedDot() {
        return hasAnchorRedDot();
    }

    /** Same as hasAnchorRedDot. */
    public static boolean hasPending() {
        return hasAnchorRedDot();
    }

    /** Same as hasTaskRedDot. */
    public static boolean hasAltRedDot() {
        return hasTaskRedDot();
    }

    /** Same as removeRedDot. */
    public static void clear(String str) {
        removeRedDot(str);
    }

    public static boolean hasAnchorRedDot() {
        return redDots.get(StringDecoder.removeMarkers("me_(anc)hor*_ta+sk")) != null;
    }

    public static boolean hasTaskRedDot() {
        return redDots.get(StringDecoder.removeMarkers("me_(tas)k")) != null;
    }

    public static void removeRedDot(String str) {
        ConcurrentHashMap<String, RedDotData> concurrentHashMap = redDots;
        concurrentHashMap.remove(str);
        // A copy is published so that collectors do not see later mutations. A StateFlow skips a
        // value equal to its current one, so removing an absent key emits nothing new.
        redDotsFlow.setValue(kotlin.collections.MapsKt.toMap(concurrentHashMap));
    }

    public static void updateRedDot(RedDotData redDotData) {
        String uniqId;
        // Entries without a uniq id are dropped, because the id is the map key. An existing id is
        // overwritten.
        if (redDotData == null || (uniqId = redDotData.getUniqId()) == null) {
            return;
        }
        ConcurrentHashMap<String, RedDotData> concurrentHashMap = redDots;
        concurrentHashMap.put(uniqId, redDotData);
        redDotsFlow.setValue(kotlin.collections.MapsKt.toMap(concurrentHashMap));
        // The event is built from the concurrent map itself rather than from the copy given to the
        // flow.
        EventBus.post(new RedDotMap(concurrentHashMap));
    }
}
