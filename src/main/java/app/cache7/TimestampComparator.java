package app.cache7;

import java.util.Comparator;

public final class TimestampComparator<T> implements Comparator<CacheSpan> {

    public static final TimestampComparator instance = new TimestampComparator();

    @Override
    public final int compare(CacheSpan o1, CacheSpan o2) {
        // Spans with equal lastModified are ordered by file, so a TreeSet using this comparator
        // keeps both when their files differ.
        long diff =  o1.getLastModified() - o2.getLastModified();
        if (diff== 0) {
            return o1.getFile().toString().compareTo(o2.getFile().toString());
        } else
            if (diff < 0) {
            return -1;
        } else {
            return 1;
        }
    }
}
