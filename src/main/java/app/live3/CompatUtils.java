/*
 * Thin static wrappers around Android calls that first appeared in API level 26: clearing
 * BitmapFactory.Options.outConfig, clipOutRect, building a ColorSpace.Rgb and creating a
 * NotificationChannel.
 */
package app.live3;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

public final class CompatUtils {

    public static void resetBitmapConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clipOutArea(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters transferParameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
    }

    public static NotificationChannel createNotificationChannel(String id, String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        return new NotificationChannel(id, name, 3);
    }
}
