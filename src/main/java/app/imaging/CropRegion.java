package app.imaging;

import android.graphics.RectF;

/**
 * Holds a source and a target rectangle together with two scale values.
 */
public final class CropRegion {
    /**
     * Rectangles are stored by reference, so changing a shared RectF also changes this region.
     */
    public RectF sourceRect;
    public RectF targetRect;
    public float scaleX;
    public float scaleY;
}
