package graphics;

import android.graphics.Canvas;

/**
 * A shared canvas with no bitmap behind it.
 */
public final class CanvasCache {
    public static final Canvas emptyCanvas = new Canvas();

    private CanvasCache() {
    }
}
