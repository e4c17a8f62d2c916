/*
 * A Paint preset with a PorterDuff transfer mode. Its setAlpha clamps the alpha to 0..255 and
 * applies it differently by API level.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import utils.MathUtils;

public final class PorterDuffPaint extends Paint {
    public PorterDuffPaint(PorterDuff.Mode mode) {
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        super(1);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override // android.graphics.Paint
    public final void setAlpha(int i) {
        if (Build.VERSION.SDK_INT < 30) {
            // Older versions get the clamped alpha folded straight into the colour
            int color = getColor();
            PointF point = MathUtils.tempPoint;
            // Example: colour 0x80FF0000 with alpha 300 is clamped to 255 and becomes 0xFFFF0000;
            // the mask keeps the low 24 RGB bits.
            setColor((Math.max(0, Math.min(255, i)) << 24) | (16777215 & color));
            return;
        }
        PointF point = MathUtils.tempPoint;
        // API 30 and above use Paint's own setAlpha with the same clamp.
        super.setAlpha(Math.max(0, Math.min(255, i)));
    }

    @Override // android.graphics.Paint
    public final void setTextLocales(LocaleList localeList) {
    }

    public PorterDuffPaint() {
    }

    public PorterDuffPaint(int i) {
        super(i);
    }
}
