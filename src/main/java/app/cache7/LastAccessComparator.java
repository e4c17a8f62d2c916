/*
 * Orders caches by the lastModified of the newest span in their entriesByAccess set, the last
 * element under TimestampComparator. A cache with no spans counts as 0, so an ascending sort puts
 * empty and least recently touched caches first.
 */
package app.cache7;

import java.util.Comparator;
import java.util.TreeSet;

public final class LastAccessComparator<T> implements Comparator<SpanCache> {

    public static final LastAccessComparator instance = new LastAccessComparator();

    @Override
    public final int compare(SpanCache o1, SpanCache o2) {
        TreeSet<CacheSpan> d1 = o1.cacheLimiter.entriesByAccess;

        long time1 = 0;
        if (!d1.isEmpty()) {
            time1 = d1.last().getLastModified();
        }

        TreeSet<CacheSpan> d2 = o2.cacheLimiter.entriesByAccess;

        long time2 = 0;
        if (!d2.isEmpty()) {
            time2 = d2.last().getLastModified();
        }

        // Returns only the sign, because compare must return an int.
        long diff = time1 - time2;
        if (diff == 0) {
            return 0;
        } else if (diff < 0) {
            return -1;
        } else {
            return 1;
        }
    }
}
