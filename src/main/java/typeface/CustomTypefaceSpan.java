/*
 * Span that puts a fixed typeface on the paint for both drawing and measuring. It fakes bold or
 * italic when the paint's previous typeface had that style but the new one lacks it.
 */
package typeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.text.AppHelper;

public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        if (typeface == null) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("typ(efa)ce *is +nul,l"));
        }
        this.typeface = typeface;
    }

    public final void applyTypeface(Paint paint) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits of the old typeface missing from the new one; old BOLD_ITALIC (3) over a BOLD
        // typeface (1) gives ~1 & 3 = 2, so only the italic skew is added.
        int fake = (~typeface.getStyle()) & oldStyle;
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    @Override
    public final void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }
}
