package graphics;

import android.graphics.Bitmap;

/**
 * A painter's source image.
 */
public final class BitmapPainter {
    public final Bitmap bitmap;

    public BitmapPainter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
