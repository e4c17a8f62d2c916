/*
 * Sorts File objects newest first by last-modified time; files that don't exist report 0 and so
 * sort last, and a non-File element throws ClassCastException.
 */
package app.logs;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator {
    public FileModifiedComparator() {
    }

    // Newest files first
    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
    }
}
