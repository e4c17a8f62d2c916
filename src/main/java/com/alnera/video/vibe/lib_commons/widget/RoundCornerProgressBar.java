/*
 * ProgressBar that, when the showLabel attribute is set, paints the current progress followed by a
 * percent sign near the filled end, and reports progress and max to a listener on every draw.
 * Label colour, size and visibility come from styled attributes read once in the constructor.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.lobby.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.storage.AppUtils;

import com.alnera.lib.images.wrapper.ProgressBarWrapper;

/**
 * Progress bar that can draw its percentage as a label.
 */
public final class RoundCornerProgressBar extends ProgressBarWrapper {

    public final boolean showLabel;
    public final int labelOffset;
    public final Paint labelPaint;
    public ProgressChangeListener progressChangeListener;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.labelOffset = (int) AppUtils.intDpToPx(30);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.roundCornerProgressBarAttrs);

        // Attribute indices 6, 7 and 5 supply the label colour, text size and visibility; absent
        // ones fall back to -1, 10 and false.
        int color = array.getColor(6, -1);
        float textSize = array.getDimension(7, (float) 10);
        this.showLabel = array.getBoolean(5, false);
        array.recycle();
        this.labelPaint = new Paint();
        this.labelPaint.setColor(color);
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize(textSize);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showLabel) {
            int width = this.getWidth();
            int height = this.getHeight();
            // Integer arithmetic before the conversion: progress 40, width 500 and max 100 give x
            // = 200.
            float progressX = this.getProgress() * width / this.getMax();
            String label = this.getProgress() + "%";
            float centerY = height / 2;
            // The baseline sits half the text size below the vertical centre and is raised by 5px
            // when drawn.
            float baseline = this.labelPaint.getTextSize() / 2 + centerY;
            // The label is centred 30dp left of the progress point but never left of x = 100; at
            // 2x density with x = 200 it lands at 140.
            float labelX = Math.max(progressX - (float) this.labelOffset, 100.0F);
            canvas.drawText(label, labelX, baseline - 5.0F, this.labelPaint);
        }

        // The listener fires on every redraw, whether or not the label is shown and whether or not
        // progress changed.
        ProgressChangeListener listener = this.progressChangeListener;
        if (listener != null) {
            listener.onProgressChanged(this.getProgress(), this.getMax());
        }

    }

    public final void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public interface ProgressChangeListener {

        void onProgressChanged(int progress, int max);
    }
}
