/*
 * Orders android.util.Size values by pixel area, height times width, so camera sizes sort from
 * smallest to largest; for example 1280x720 (921600) comes before 1920x1080 (2073600).
 */
package camera;

import android.util.Size;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AreaComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Raw Comparator, so an argument that is not a Size throws ClassCastException.
        Size size = (Size) obj;
        Integer valueOf = Integer.valueOf(size.getHeight() * size.getWidth());
        Size size2 = (Size) obj2;
        return ComparisonsKt.compareValues(valueOf, Integer.valueOf(size2.getHeight() * size2.getWidth()));
    }
}
