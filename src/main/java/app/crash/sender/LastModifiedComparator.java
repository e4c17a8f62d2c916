/*
 * Orders File objects by last-modified time, oldest first, using Long.compare so that no
 * subtraction can overflow; non-File arguments fail the cast.
 */
package app.crash.sender;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {

        File file1 = (File) o1;
        File file2 = (File) o2;

        long time1 = file1.lastModified();
        long time2 = file2.lastModified();

        int result = Long.compare(time1, time2);

        return result;

    }

}
