/*
 * Draws a horizontal row of dotCount dots, with the dot at selectedIndex in the selected colour
 * and the rest in the unselected colour. onMeasure sizes the view to fit the row when not given
 * exact sizes, and onDraw lays the dots out from the left edge. setDotCount hands the count to a
 * task posted to the view's queue; setSelectedIndex changes the highlight and invalidates.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.lobby.DispatchRunnable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.storage.AppUtils;

import com.alnera.lib.images.wrapper.ViewWrapper;

public final class PagerGridIndicator extends ViewWrapper {
    public final Paint dotPaint;
    public int dotCount;
    public int selectedIndex;
    public final float dotRadius;
    public final float dotSpacing;
    public final int selectedColor;
    public final int unselectedColor;

    public PagerGridIndicator(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PagerGridIndicator(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.dotPaint = new Paint();
        this.dotPaint.setAntiAlias(true);
        // dotRadius serves as a dot's diameter: onDraw halves it for the drawn radius, and
        // onMeasure counts it once per dot.
        this.dotRadius = AppUtils.intDpToPx(4);
        this.dotSpacing = AppUtils.intDpToPx(6);
        this.selectedColor = -1;
        this.unselectedColor = -7829368;
    }

    public final void setDotCount(int count) {
        // dotCount is not assigned here; the value goes to the posted DispatchRunnable, which runs
        // later on the view's queue.
        this.post(new DispatchRunnable(count, 1, this));
    }

    public final void setSelectedIndex(int index) {
        // Ignored while there are no dots or when the index is outside 0 to dotCount; an index
        // equal to dotCount is accepted but matches no drawn dot, so none is highlighted.
        if (this.dotCount > 0 && index >= 0 && index <= this.dotCount) {
            this.selectedIndex = index;
            this.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float radius = this.dotRadius / (float) 2;
        int centerY = this.getHeight() / 2;
        int count = this.dotCount;
        float x = radius;
        int i = 0;

        for (int end = count; i < end; ++i) {
            this.dotPaint.setColor(i == this.selectedIndex ? this.selectedColor : this.unselectedColor);
            canvas.drawCircle(x, centerY, radius, this.dotPaint);
            // Centres step by one dot width plus the spacing: at 2x density (dotRadius 8px,
            // spacing 12px) they fall at 4, 24 and 44, ending at 48.
            x += radius * (float) 2 + this.dotSpacing;
        }

    }

    /**
     * Unless given exactly, the width fits all dots and the gaps between them and the height fits one dot.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.dotCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            float dotSize = this.dotRadius;
            int width = widthSize;
            if (widthMode != MeasureSpec.EXACTLY) {
                // Width is count dot widths plus count-1 gaps, e.g. 3*8 + 2*12 = 48px at 2x
                // density, matching the last dot's right edge in onDraw; height is one dot width.
                width = (int) ((float) this.dotCount * dotSize + this.dotSpacing * (float) (this.dotCount - 1));
            }

            int height;
            if (heightMode != MeasureSpec.EXACTLY) {
                height = (int) dotSize;
            } else {
                height = heightSize;
            }

            this.setMeasuredDimension(width, height);
        }
    }
}
