package app.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list helpers: the last element, and a copy into a new list.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The last element, or null for an empty list. */
    public static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A new list holding the elements; a null source gives an empty list. */
    public static <T> List<T> copyToList(Iterable<? extends T> source) {
        ArrayList<T> copy = new ArrayList<>();
        if (source != null) {
            for (T item : source) {
                copy.add(item);
            }
        }
        return copy;
    }
}
