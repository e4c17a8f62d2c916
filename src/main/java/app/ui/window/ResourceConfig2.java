/*
 * Holds fixed size limits: a minimum width, a minimum and a maximum height, plus a predicate over
 * Resources. The class checks nothing itself and enforces no order between the minimum and maximum
 * height.
 */
package app.ui.window;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class ResourceConfig2 {
    public final int maxHeight;
    public final int minHeight;
    public final int minWidth;
    public final Function1<Resources, Boolean> resourceFilter;

    public ResourceConfig2(int minWidth, int minHeight, int maxHeight, Function1<Resources, Boolean> resourceFilter) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.resourceFilter = resourceFilter;
    }
}
