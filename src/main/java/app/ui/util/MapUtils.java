package app.ui.util;

import kotlin.jvm.functions.Function2;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class MapUtils {
    /**
     * Passes each key and value in entry-set order. The map must not be modified during the loop.
     */
    public static final void forEachEntry(final AbstractMap map, final Function2 function2) {
        final Set<Map.Entry> entrySet = map.entrySet();
        for (final Map.Entry entry : entrySet) {
            function2.invoke(entry.getKey(), entry.getValue());
        }
    }
}
