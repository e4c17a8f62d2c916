package graphics;

import android.graphics.Canvas;

/**
 * Holds the Android canvas that drawing goes to.
 */
public final class CanvasHolder {
    public Canvas canvas;
}
