/*
 * Creates a bitmap of the given size, config, alpha flag and color space, passing null for the
 * display metrics.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class BitmapCreator {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config,
        boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }
}
