/*
 * Glide bitmap transformation that clips an image to a rounded rectangle and can draw a border. It
 * paints the rounded shape first, draws the source over it with SRC_IN, then strokes the border on
 * top. equals, hashCode and the disk cache key all derive from the same settings.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.storage.AppUtils;
import app.text.AppHelper;

import kotlin.ranges.RangesKt;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class RoundedCornersTransformation extends BitmapTransformation {
    public final float borderWidth;
    public final boolean insideBorder;
    public final int borderColor;
    public final int padding;
    public final float radius;

    /**
     * Short form: the border is drawn inside the image, and there is no padding.
     */
    public RoundedCornersTransformation(float radius, float borderWidth, int borderColor) {
        this(radius, borderWidth, true, borderColor, 0);
    }

    public RoundedCornersTransformation(float radius, float borderWidth, boolean insideBorder, int borderColor, int padding) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.insideBorder = insideBorder;
        this.borderColor = borderColor;
        this.padding = padding;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the curved edges.
        Paint paint = new Paint(1);
        float border = this.borderWidth;
        // An inside border insets the clip area by its width on every side; for example, a 100x100
        // image with border 4 clips to (4,4)-(96,96).
        float left = this.insideBorder ? border : 0.0f;
        float top = this.insideBorder ? border : 0.0f;
        float right = this.insideBorder ? width - border : width;
        float bottom = this.insideBorder ? height - border : height;
        RectF rectF = new RectF(left, top, right, bottom);
        // An inside border shrinks the clip radius; otherwise it is widened slightly.
        float cornerRadius = this.radius;
        if (this.insideBorder) {
            // Example: radius 20 with an inside border of 4 gives a clip radius of 16, while a
            // border wider than the radius gives 0, a square corner.
            cornerRadius = RangesKt.coerceAtLeast(cornerRadius - border, 0.0f);
        } else if (cornerRadius > 0.0f) {
            cornerRadius += AppUtils.dpToPxRounded(1);
        }
        float clipRadius = cornerRadius;
        canvas.drawRoundRect(rectF, clipRadius, clipRadius, paint);
        // SRC_IN keeps source pixels only where the rounded shape was already painted, so nothing
        // is drawn outside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight());
        // Padding extends the destination past each edge, which scales the image up and crops it;
        // with padding 10, a 100x100 source fills (-10,-10)-(110,110).
        int offset = -this.padding;
        int width3 = this.padding + toTransform.getWidth();
        int height3 = this.padding + toTransform.getHeight();
        Rect rect2 = new Rect(offset, offset, width3, height3);
        canvas.drawBitmap(toTransform, rect, rect2, paint);
        // The stroke is centred on a rect inset by half the border width so its full width fits
        // inside the bitmap, and it uses the unadjusted radius.
        if (border > 0.0f) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(this.borderColor);
            paint.setStrokeWidth(border);
            canvas.drawRoundRect(new RectF(border / 2, border / 2, width - (border / 2), height - (border / 2)), this.radius, this.radius, paint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object other) {
        // Equality requires all five settings to match.
        if (other instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation roundedCornersTransformation = (RoundedCornersTransformation) other;
            if (roundedCornersTransformation.borderColor == this.borderColor && roundedCornersTransformation.borderWidth == this.borderWidth && roundedCornersTransformation.radius == this.radius && roundedCornersTransformation.insideBorder == this.insideBorder && roundedCornersTransformation.padding == this.padding) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the color and the truncated width and radius feed the hash, so borders of 2.2 and
        // 2.8 hash alike; equal instances still hash equally.
        return AppHelper.removeMarkers("Rou(nde)dCo*rne+rsT,ran-sfo.rma/tio0n.1").hashCode() + this.borderColor + ((int) this.borderWidth) + ((int) this.radius);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every setting goes into the key, so any change of settings yields a different cached
        // result.
        String key = AppHelper.removeMarkers("Rou(nde)dCo*rne+rsT,ran-sfo.rma/tio0n.1") + this.radius + this.borderWidth + this.borderColor + this.insideBorder + this.padding;
        Charset charset = Key.CHARSET;
        byte[] bytes = key.getBytes(charset);
        messageDigest.update(bytes);
    }
}
