/*
 * A CardView that clips its drawing to a rounded rectangle with its own radius per corner. The
 * constructor reads four radii from layout attributes and packs them into the eight-value array
 * Path expects. onDraw rebuilds the clip path from the current drawing rect before each draw.
 * getPath exposes that same path object.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.lobby.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.alnera.video.vibe.R;

public final class CustomCardView extends CardView {

    public final float radiusTopLeft;
    public final float radiusTopRight;
    public final float radiusBottomLeft;
    public final float radiusBottomRight;

    public float[] cornerRadii;

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.c06);
        cornerRadii = new float[8];

        // Zeroes CardView's uniform radius so only the per-corner clip shapes the corners.
        setRadius(0);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.customCardViewAttrs);
        // Styleable indices map as 0 bottom-left, 1 bottom-right, 2 top-left and 3 top-right; a
        // missing attribute gives 0, a square corner.
        radiusTopLeft = array.getDimension(2, 0);
        radiusTopRight = array.getDimension(3, 0);
        radiusBottomRight = array.getDimension(1, 0);
        radiusBottomLeft = array.getDimension(0, 0);
        array.recycle();
        // Replaces the card background with a transparent ColorDrawable. A ViewGroup with a
        // background has onDraw called, which the clipping depends on.
        setBackground(new ColorDrawable());
        // Path.addRoundRect takes x/y radius pairs clockwise from top-left. Each corner repeats
        // one value, so corners are circular.
        cornerRadii = new float[]{
                radiusTopLeft, radiusTopLeft,//左上
                radiusTopRight, radiusTopRight,//右上
                radiusBottomRight, radiusBottomRight,//右下
                radiusBottomLeft, radiusBottomLeft//左下
        };
    }

    /**
     * The path and rects are reused across frames to avoid allocating in onDraw.
     */
    public final Path clipPath = new Path();

    public final Rect drawingRect = new Rect();
    public final RectF drawingRectF = new RectF(drawingRect);

    @Override
    public void onDraw(Canvas canvas) {
        // getDrawingRect includes the scroll offset, so the clip follows the visible area.
        getDrawingRect(drawingRect);
        drawingRectF.set(drawingRect);
        clipPath.reset();
        clipPath.addRoundRect(drawingRectF, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        super.onDraw(canvas);
    }

    /**
     * Returns the live path, which holds the shape from the most recent onDraw and is reset on the
     * next one.
     */
    public final Path getPath() {
        return clipPath;
    }
}
