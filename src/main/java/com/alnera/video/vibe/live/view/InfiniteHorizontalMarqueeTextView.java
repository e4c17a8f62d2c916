/*
 * Draws one line of plain text in a single color, vertically centered on its measured glyph
 * bounds, and scrolls it leftward in an endless loop when it is wider than the view.
 * updateTextMetrics measures the string with the paint and decides whether it overflows.
 * restartAnimation rebuilds the animator from those results, so setText, setTextSizePx and
 * onSizeChanged run the two in that order. onDraw reads the animator's current value and draws the
 * text once, or twice with the second copy trailing by the spacing, and the animator starts on
 * attach and is cancelled and dropped on detach.
 */
package com.alnera.video.vibe.live.view;

import typeface.TypefaceCache;

import app.lobby.StyleableAttrs;

import app.live.ui2.InfiniteMarqueeUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import com.alnera.lib.images.wrapper.ViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import kotlin.math.MathKt;

public final class InfiniteHorizontalMarqueeTextView extends ViewWrapper {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Holds color, size and typeface, and is used for both measuring and drawing, so measurements
     * always match what is drawn.
     */
    public final TextPaint paint = new TextPaint();
    /**
     * Tight glyph box from the last measurement; onDraw reads it to place the baseline, so it must
     * be refreshed whenever text or size changes.
     */
    public final Rect textBounds = new Rect();

    public long durationMillis = 12000L;
    public long startDelayMillis = 1300L;
    public String text = AppHelper.removeMarkers("");
    public float textSizePx = 9f * getDensity();
    /**
     * Mirrors the paint color; setTextColor keeps the two in step.
     */
    public int textColor;
    public float spacingPx = 50f * getDensity();

    public float textWidth;
    public float textHeight;
    public boolean overflowing;
    public ValueAnimator animator;

    public InfiniteHorizontalMarqueeTextView(Context context, AttributeSet attrs) {
        // Two-argument form used by XML inflation, with no default style attribute.
        this(context, attrs, 0);
    }

    public InfiniteHorizontalMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);

        Typeface font = TypefaceCache.loadTypeface(context.getAssets(),
                AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf"));
        paint.setTypeface(font);

        // Initial color from resources; the attribute read below replaces it through setTextColor,
        // which also overrides the white set on the paint above.
        textColor = context.getColor(R.color.cth);

        TypedArray arr = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.marqueeTextAttrs,
                defStyleAttr,
                0);

        // The text is set first so the following setters measure and animate real text; the array
        // is recycled in the finally block even if a read throws.
        try {
            String textAttr = arr.getString(3);
            // A missing attribute yields null, which updateTextMetrics would dereference through
            // text.length(), so it is replaced before setText.
            if (textAttr == null) {
                textAttr = AppHelper.removeMarkers("");
            }
            setText(textAttr);

            float textSize = arr.getDimension(5, getDensity() * 9f);
            setTextSizePx(textSize);

            int color = arr.getColor(
                    4, context.getColor(R.color.cth));
            setTextColor(color);

            long duration = arr.getInt(0, 12000);
            setDurationMillis(duration);

            long startDelay = arr.getInt(2, 1300);
            setStartDelayMillis(startDelay);

            float spacing = arr.getDimension(1, getDensity() * 50f);
            setSpacingPx(spacing);
        } finally {
            arr.recycle();
        }
    }

    private final float getDensity() {
        DisplayMetrics metrics = getDisplayMetrics();
        if (metrics != null) {
            return metrics.density;
        }
        return 0f;
    }

    private final DisplayMetrics getDisplayMetrics() {
        Context context = getContext();
        Resources res = (context != null) ? context.getResources() : null;
        if (res == null) {
            res = Resources.getSystem();
        }
        return res.getDisplayMetrics();
    }

    /**
     * measureText gives the advance width used for scrolling and spacing, and getTextBounds gives
     * the tight glyph box used for height and baseline. Empty text zeroes all metrics. The
     * overflow test uses getWidth(), which is 0 before layout, so non-empty text counts as
     * overflowing until onSizeChanged measures again.
     */
    public final void updateTextMetrics() {
        if (text.length() == 0) {
            textWidth = 0f;
            textHeight = 0f;
            overflowing = false;
            return;
        }

        paint.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = paint.measureText(text);
        textHeight = textBounds.height();
        overflowing = textWidth > getWidth();
    }

    /**
     * Example: textWidth 120 and spacingPx 40 give a range of 0 to 160; at 160 the second copy is
     * drawn at -160 + 120 + 40 = 0, where the first copy began, so each repeat restarts
     * seamlessly.
     */
    public final void restartAnimation() {
        ValueAnimator textMarqueeAnim = animator;
        if (textMarqueeAnim != null) {
            textMarqueeAnim.cancel();
        }

        if (text.length() == 0) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator
                .ofFloat(0f, overflowing ? (textWidth + spacingPx) : 0f);
        valueAnimator.setDuration(durationMillis);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setStartDelay(startDelayMillis);
        valueAnimator.setRepeatCount(-1);

        valueAnimator.addUpdateListener(new InfiniteMarqueeUpdateListener(this));

        valueAnimator.start();
        // Stored only after start, so the field always holds the animator whose value onDraw
        // should read.
        animator = valueAnimator;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        updateTextMetrics();
        restartAnimation();
    }

    /**
     * Without an exact spec the height is the tight glyph height of the current text, e.g. 23 px
     * for bounds from -18 to 5, and the font's ascent-to-descent is used only when nothing is
     * measured; the width is the rounded advance width capped at the spec size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else {
            if (textHeight > 0) {
                desiredHeight = (int) textHeight;
            } else {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                desiredHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            }
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int accordingSize = widthMode == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(MathKt.roundToInt(textWidth), widthSize);
        setMeasuredDimension(accordingSize, desiredHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.length() == 0) {
            return;
        }
        // Example: height 40 gives centerY 20; bounds from -20 to 5 have height 25, and 25 / 2 is
        // 12 in integer division, so the baseline is 20 + 12 - 5 = 27 and the glyphs span 7 to 32.
        float centerY = getHeight() / 2f;
        // Baseline that vertically centers the measured text bounds.
        float baselineY = (centerY + (textBounds.height() / 2)) - textBounds.bottom;
        if (!overflowing) {
            // Text that fits starts at x 0; it is not centered horizontally.
            canvas.drawText(text, 0f, baselineY, paint);
            return;
        }
        ValueAnimator textMarqueeAnim = animator;
        Object animValValue = (textMarqueeAnim != null) ? textMarqueeAnim.getAnimatedValue() : null;
        Float animVal = (animValValue instanceof Float) ? (Float) animValValue : null;
        // With no animator, as after detach, or a non-Float value, the text stays at offset 0.
        float offsetValue = animVal != null ? animVal.floatValue() : 0f;
        float offsetXValue = -offsetValue;
        canvas.drawText(text, offsetXValue, baselineY, paint);
        canvas.drawText(text, offsetXValue + textWidth + spacingPx, baselineY, paint);
    }

    public final long getDurationMillis() {
        return durationMillis;
    }

    public final void setDurationMillis(long value) {
        durationMillis = value;
        ValueAnimator textMarqueeAnim = animator;
        if (textMarqueeAnim != null) {
            textMarqueeAnim.setDuration(value);
        }
    }

    public final long getStartDelayMillis() {
        return startDelayMillis;
    }

    public final void setStartDelayMillis(long value) {
        startDelayMillis = value;
        ValueAnimator textMarqueeAnim = animator;
        if (textMarqueeAnim != null) {
            textMarqueeAnim.setStartDelay(value);
        }
    }

    public final int getTextColor() {
        return textColor;
    }

    public final void setTextColor(int value) {
        textColor = value;
        paint.setColor(value);
        // A color change needs no remeasure, only a redraw.
        invalidate();
    }

    public final void setTextColorResource(int value) {
        // Takes a color resource id and resolves it through the context.
        setTextColor(getContext().getColor(value));
    }

    public final float getTextSizePx() {
        return textSizePx;
    }

    public final void setTextSizePx(float value) {
        textSizePx = value;
        paint.setTextSize(value);
        updateTextMetrics();
        restartAnimation();
        requestLayout();
        invalidate();
    }

    public final float getSpacingPx() {
        return spacingPx;
    }

    public final void setSpacingPx(float value) {
        spacingPx = value;
        updateTextMetrics();
        invalidate();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        // Must not be null, since updateTextMetrics calls length() on it; pass an empty string for
        // no text.
        text = value;
        updateTextMetrics();
        restartAnimation();
        requestLayout();
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the animator that detach dropped, using the current metrics.
        restartAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // An infinite animator keeps running until cancelled, so it is stopped here and the
        // reference cleared.
        super.onDetachedFromWindow();
        ValueAnimator textMarqueeAnim = animator;
        if (textMarqueeAnim != null) {
            textMarqueeAnim.cancel();
        }
        animator = null;
    }
}
