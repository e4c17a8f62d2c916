package app.logs2;

import DXO.iZ;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator {

    // Compares files based on their last modified time in descending order.
    // Newer files appear first in sorted results.
    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be File objects; any other type throws ClassCastException at these
        // casts.
        return iZ.zq(
                ((File) b).lastModified(),
                ((File) a).lastModified()
        );
    }
}
