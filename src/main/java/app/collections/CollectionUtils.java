package app.collections;

import app.text.AppHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import kotlin.Pair;

/**
 * Null-safe collection helpers for Java callers: element lookup, sizing, joining and map building.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Hands every entry of the map to action.
     */
    public static <K, V> void forEachItem(Map<K, V> map, BiConsumer<? super K, ? super V> action) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The items' text joined with commas; an empty or null collection gives "".
     */
    public static String join(Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            String separator = AppHelper.removeMarkers(",");
            Iterator<?> iterator = items.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next());
                if (iterator.hasNext()) {
                    sb.append(separator);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T elementOrNull(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The first element in iteration order (a queue's head), or null for a null or empty collection.
     */
    public static <T> T elementOrNull(Iterable<T> items) {
        if (items == null) {
            return null;
        }
        Iterator<T> it = items.iterator();
        return it.hasNext() ? it.next() : null;
    }

    /**
     * The collection's size, or 10 when items is not a Collection (the size to start an ArrayList with).
     */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }

    /**
     * The element at index, or null when the list is null or the index is out of range.
     */
    public static <T> T getOrNull(int index, List<T> list) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * A read-only map holding the one pair.
     */
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
