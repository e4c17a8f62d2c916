package graphics;

import android.graphics.Bitmap;

/**
 * Four insets (left, top, right, bottom) in pixels; also reads the bitmap behind a BitmapPainter.
 */
public final class AlarmNotifyRequest {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private AlarmNotifyRequest(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static AlarmNotifyRequest of(int left, int top, int right, int bottom) {
        return new AlarmNotifyRequest(left, top, right, bottom);
    }

    public static Bitmap toBitmap(BitmapPainter painter) {
        return painter.bitmap;
    }
}
