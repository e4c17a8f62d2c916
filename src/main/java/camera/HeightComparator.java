/*
 * Orders CameraInfo entries by the height of their size field, ascending; width is ignored, so
 * 1920x1080 and 1440x1080 compare as equal.
 */
package camera;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class HeightComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer valueOf = Integer.valueOf(((CameraInfo) obj).size.getHeight());
        Integer valueOf2 = Integer.valueOf(((CameraInfo) obj2).size.getHeight());
        return ComparisonsKt.compareValues(valueOf, valueOf2);
    }
}
