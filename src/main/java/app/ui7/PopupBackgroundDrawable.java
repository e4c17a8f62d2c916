package app.ui7;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of a drop-down popup (MoreMenuClickListener): a rounded box in one colour with an
 * arrow on its top edge pointing up at the anchor. The arrow is arrowSize high and wide twice
 * that; its tip sits at arrowRatio (0..1) of the width, clamped so the arrow stays clear of the
 * rounded corners. The box fills the bounds below the arrow.
 */
public final class PopupBackgroundDrawable extends Drawable {

    /** Corner radius of the box, in pixels. */
    public float cornerRadius;

    /** Height of the arrow, in pixels; the arrow's base is twice as wide. */
    public float arrowSize;

    /** Where the arrow's tip sits along the top edge, as a fraction of the width. */
    public float arrowRatio = 0.5F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();

    public PopupBackgroundDrawable(int color) {
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        this.path.reset();
        this.box.set(bounds.left, bounds.top + this.arrowSize, bounds.right, bounds.bottom);
        this.path.addRoundRect(this.box, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        if (this.arrowSize > 0F) {
            float minX = bounds.left + this.cornerRadius + this.arrowSize;
            float maxX = bounds.right - this.cornerRadius - this.arrowSize;
            float tipX = bounds.left + bounds.width() * this.arrowRatio;
            if (minX <= maxX) {
                tipX = Math.max(minX, Math.min(maxX, tipX));
            }
            Path arrow = new Path();
            arrow.moveTo(tipX - this.arrowSize, this.box.top);
            arrow.lineTo(tipX, bounds.top);
            arrow.lineTo(tipX + this.arrowSize, this.box.top);
            arrow.close();
            this.path.op(arrow, Path.Op.UNION);
        }
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
