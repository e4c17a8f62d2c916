/*
 * getSize sets the line's font metrics and records in shifted which placement draw must use. draw
 * therefore relies on getSize having already run for the current drawable and paint.
 */
package app.richtext;

import com.alnera.lib.images.wrapper.ImageSpanWrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 图片 span
 * 图片高于文字时撑开行高，否则以基线为底并在绘制时下移使图片居中
 */

public final class DrawableSpan extends ImageSpanWrapper {

    /**
     * Written by getSize and read by draw. It keeps its previous value when getSize is called with
     * null metrics.
     */
    public boolean shifted;

    @Override
    public void draw(final Canvas canvas, CharSequence text, final int start, final int end, float x, final int top, final int y, final int bottom, Paint paint) {
        final Drawable b = getDrawable();
        canvas.save();
        // Puts the image's bottom on the line bottom, then lifts it by half the gap when shifted.
        // For example, with top=0, bottom=40 and a 20-pixel image: 40-20=20, then 20-(20-10)=10,
        // so the image spans 10..30.
        int transY = bottom - b.getBounds().bottom;
        if (shifted) {
            transY -= (bottom - top) / 2 - b.getBounds().height() / 2;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        final Drawable b = getDrawable();
        Rect bounds = b.getBounds();
        if (fm != null) {
            FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = bounds.bottom - bounds.top;
            if(drHeight > fontHeight){
                //当图片高度大于字体高度，图片默认全部显示。
                int need = (drHeight - fontHeight) / 2;
                fm.ascent = pfm.ascent - need;
                fm.top = pfm.ascent - need;
                fm.bottom = pfm.descent + need;
                fm.descent = pfm.descent + need;
                shifted = false;
            } else {
                //当图片高度不大于字体高度，以基线为底，绘制时再下移使图片居中。
                fm.ascent = -bounds.bottom;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
                shifted = true;
            }
        }
        // The advance width is bounds.right, which equals the image width only when the left bound
        // is 0.
        return bounds.right;
    }

    public DrawableSpan(Drawable d) {
        super(d);
    }

}
