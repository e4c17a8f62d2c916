/*
 * Vertical placement is decided in draw only, while sizing stays with ImageSpanWrapper. The
 * drawable is drawn at a translated origin, or the base-class drawing is used together with an
 * error log entry.
 */
package app.richtext;

import app.audio2.Logger;
import app.text.AppHelper;

import com.alnera.lib.images.wrapper.ImageSpanWrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片 span
 * 图片相对文字垂直居中绘制，
 * 图片为空或位图已回收时交给父类绘制并记录错误
 */

public final class CenteredBitmapSpan extends ImageSpanWrapper {

    @Override
    public void draw(final Canvas canvas, CharSequence text, final int start, final int end, float x, final int top, final int y, final int bottom, Paint paint) {
        final Drawable d = getDrawable();

        // drawNormal stays true only for a null drawable or a BitmapDrawable whose bitmap is
        // recycled. Any non-bitmap drawable takes the centred path.
        boolean drawNormal = true;
        if (d != null) {
            if (d instanceof BitmapDrawable) {
                if (!((BitmapDrawable) d).getBitmap().isRecycled()) {
                    drawNormal = false;
                }
            } else {
                drawNormal = false;
            }
        }

        if (!drawNormal) {
            final FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Centres the drawable on the midpoint of the glyph box. For example, with y=100,
            // ascent=-40, descent=10 and a bounds bottom of 30, (200-30)/2 - 15 = 70, so the image
            // covers 70..100 around the midpoint 85 of the box 60..110.
            int transy = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - d.getBounds().bottom / 2;
            // save and restore keep the translation from affecting anything drawn on the canvas
            // afterwards.
            canvas.save();
            canvas.translate(x, transy);
            d.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            final String tag = AppHelper.removeMarkers("Cen(ter)Ali*gnI+mag,eSp-an");
            final String msg = AppHelper.removeMarkers("dra(w e)rro*r: +bit,map- is.Rec/ycl0ed");
            Logger.INSTANCE.e(tag, msg);
        }
    }

    public CenteredBitmapSpan(Context context, Bitmap iconSmall) {
        super(context, iconSmall);
    }

    public CenteredBitmapSpan(Drawable d) {
        super(d);
    }

}
