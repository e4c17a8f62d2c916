/*
 * Compose painter that draws an Android Drawable stretched over the whole draw area. The
 * constructor fixes initial bounds and reads the drawable's padding into the inherited
 * paddingRect. Alpha, color filter and layout direction go straight to the drawable and are
 * reported as handled. Because no intrinsic size is reported, layout supplies the size, and onDraw
 * resets the bounds to it on every draw.
 */
package app.glide.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import app.async.DimensionUtils;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.AndroidColorFilter_androidKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import geometry.PackedSize;
import app.jsbridge.commands.BridgeLogHelper;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.NoWhenBranchMatchedException;

public final class NinePatchPainter extends PackedSizePainter {

    public final Drawable drawable;

    public NinePatchPainter(Drawable drawable) {
        this.drawable = drawable;
        // A negative intrinsic dimension means the drawable has no intrinsic size, so the bounds
        // are set only when both dimensions are non-negative.
        if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Padding is read once, at construction; later padding changes in the drawable are not
        // picked up.
        drawable.getPadding(paddingRect);
    }

    @Override
    public final boolean applyAlpha(float f) {
        // Alpha is scaled to 0..255 and clamped, for example 1.2 scales to 306 and becomes 255,
        // and a negative alpha becomes 0.
        this.drawable.setAlpha(RangesKt.coerceIn(DimensionUtils.floatToInt(f * 255), 0, 255));
        return true;
    }

    @Override
    public final boolean applyColorFilter(androidx.compose.ui.graphics.ColorFilter colorFilter) {
        // A null Compose filter becomes a null Android filter, which clears any filter on the
        // drawable.
        ColorFilter colorFilter2 = colorFilter != null ? AndroidColorFilter_androidKt.asAndroidColorFilter(colorFilter) : null;
        this.drawable.setColorFilter(colorFilter2);
        return true;
    }

    @Override
    public final boolean applyLayoutDirection(LayoutDirection layoutDirection) {
        // The value starts as 1, the Android right-to-left direction; only Ltr changes it to 0.
        int i = 1;
        switch (layoutDirection) {
            case Ltr:
                i = 0;
                break;
            case Rtl:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Returns the drawable's own answer to whether the direction change needs a redraw.
        return this.drawable.setLayoutDirection(i);
    }

    // Packed NaN width and height: no intrinsic size.
    @Override
    public final long getIntrinsicSize() {
        return 9205357640488583168L;
    }

    @Override
    public final void onDraw(DrawScope contentDrawScope) {
        androidx.compose.ui.graphics.Canvas ab = contentDrawScope.getDrawContext().getCanvas();
        int roundToInt = DimensionUtils.floatToInt(PackedSize.widthOf(PackedSize.sizeOf(contentDrawScope)));
        int roundToInt2 = DimensionUtils.floatToInt(PackedSize.heightOf(PackedSize.sizeOf(contentDrawScope)));
        // Bounds follow the current draw size on each frame, so the drawable always fills the area
        // it is given.
        this.drawable.setBounds(0, 0, roundToInt, roundToInt2);
        try {
            ab.save();
            Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas(ab);
            this.drawable.draw(canvas);
        } finally {
            // restore() runs even if draw throws, so save and restore always stay paired.
            ab.restore();
        }
    }

    @Override
    public final String toString() {
        int hashCode = hashCode();
        Drawable drawable = this.drawable;
        // The printed size is the drawable's own intrinsic size, not the unspecified size this
        // painter reports.
        String displayString = PackedSize.toDisplayString(DrawablePaintersKtKt.intrinsicSize(drawable));
        StringBuilder sb = new StringBuilder("NinePatchPainter@");
        sb.append(hashCode);
        sb.append("(drawable=");
        sb.append(drawable);
        sb.append(", size=");
        return BridgeLogHelper.concatPair(sb, displayString, ")");
    }
}
