package app.logs2;


import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator {

    // Compares files based on their last modified time in descending order.
    // Newer files appear first in sorted results.
    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be File objects; any other type throws ClassCastException at these
        // casts.
        return Long.compare(
                ((File) b).lastModified(),
                ((File) a).lastModified()
        );
    }
}
