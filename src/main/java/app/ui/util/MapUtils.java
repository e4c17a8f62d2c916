/*
 * Calls the given function once for each entry of the map, passing its key and value, in the order
 * the map's entry set iterates.
 */
package app.ui.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class MapUtils {
    public static final <K, V> void forEachEntry(final AbstractMap<K, V> map, final Function2<? super K, ? super V, Unit> function2) {
        final Set<Map.Entry<K, V>> entrySet = map.entrySet();
        for (final Map.Entry<K, V> entry : entrySet) {
            function2.invoke(entry.getKey(), entry.getValue());
        }
    }
}
