/*
 * Draws one bitmap stretched to fill the drawable's bounds, using a shared Paint that holds the
 * alpha, color filter and filtering settings. The size is fixed from the bitmap at construction,
 * so a null bitmap gives a 0 by 0 drawable that draws nothing.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that wraps an existing bitmap.
 */

public final class BitmapWrapperDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Kept beside the paint so that getAlpha can report the last value given to setAlpha. It
     * starts fully opaque at 255.
     */
    public int alpha = 0xff;

    public final Bitmap bitmap;
    public final int intrinsicWidth;
    public final int intrinsicHeight;

    public BitmapWrapperDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The size is read only once, here, so later changes to the bitmap do not change the
        // reported size.
        this.intrinsicWidth = this.bitmap != null ? this.bitmap.getWidth() : 0;
        this.intrinsicHeight = this.bitmap != null ? this.bitmap.getHeight() : 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap is skipped instead of drawn. The null source rectangle scales the
        // whole bitmap into the bounds.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            canvas.drawBitmap(this.bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }
}
