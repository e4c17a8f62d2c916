package app.collections;

import java.util.List;

/**
 * Small list helpers: the last element, and the first one.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The last element, or null for an empty list. */
    public static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * The first element, or null for a null or empty source. Its one caller, FetchCoupleStatusJob,
     * publishes the first relation of a one-item page as the single RelationInfo its state holds
     * (readers take liveStatus.value?.targetUserInfo).
     */
    public static <T> T copyToList(Iterable<? extends T> source) {
        if (source != null) {
            for (T item : source) {
                return item;
            }
        }
        return null;
    }
}
