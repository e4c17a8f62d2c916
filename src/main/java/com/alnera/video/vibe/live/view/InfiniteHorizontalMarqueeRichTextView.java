/*
 * Shows one line of styled text, vertically centered, and scrolls it leftward in an endless loop
 * when it is wider than the view. updateTextMetrics lays the text out and records its width,
 * height and whether it overflows. restartAnimation then replaces the animator with one whose
 * range depends on those values, so the size callback and the text and text-size setters call the
 * two in that order. onDraw reads the animator's current value and draws the layout once when it
 * fits, or twice with one copy trailing the other when it scrolls, while attaching starts the
 * animator and detaching cancels and drops it.
 */
package com.alnera.video.vibe.live.view;

import typeface.TypefaceCache;

import app.lobby.StyleableAttrs;

import app.live.ui2.AnimatorUpdateDispatcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannedString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import com.alnera.lib.images.wrapper.ViewWrapper;

import app.text.AppHelper;

import kotlin.math.MathKt;

public final class InfiniteHorizontalMarqueeRichTextView extends ViewWrapper {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Shared by measuring and drawing, so its text size must be set before updateTextMetrics runs;
     * color, antialiasing and typeface are set once in the constructor.
     */
    public final TextPaint paint = new TextPaint();
    /**
     * Scratch bounds, filled only on the fallback height path in updateTextMetrics.
     */
    public final Rect textBounds = new Rect();

    public CharSequence text = new SpannedString(AppHelper.removeMarkers(""));
    public long durationMillis = 12000L;
    public long startDelayMillis = 1300L;
    /**
     * getDensity already works in these initializers because they run after the superclass
     * constructor has stored the context.
     */
    public float textSizePx = 9f * getDensity();
    public float spacingPx = 50f * getDensity();

    /**
     * Last built layout, or null when the text is empty.
     */
    public StaticLayout layout;
    public float textWidth;
    public float textHeight;
    /**
     * True when the measured width exceeds the current view width; before the first layout pass
     * getWidth() is 0, so any non-empty text counts as overflowing until onSizeChanged measures
     * again.
     */
    public boolean overflowing;
    /**
     * The running marquee animator, replaced on every restart and set to null on detach.
     */
    public ValueAnimator animator;

    public InfiniteHorizontalMarqueeRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);

        Typeface font = TypefaceCache.loadTypeface(context.getAssets(),
                AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf"));
        paint.setTypeface(font);

        // Each attribute goes through its setter so paint, metrics and animator stay in step, and
        // the array is recycled in the finally block even if a read throws.
        TypedArray arr = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.marqueeTextAttrs,
                defStyleAttr,
                0);

        try {
            float textSize = arr.getDimension(5, getDensity() * 9f);
            // The text is still empty here, so the restartAnimation inside setTextSizePx returns
            // without creating an animator.
            setTextSizePx(textSize);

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
        // Falls back to 0, which would make every density-scaled default 0 px.
        return 0f;
    }

    private final DisplayMetrics getDisplayMetrics() {
        Context context = getContext();
        Resources res = (context != null) ? context.getResources() : null;
        if (res == null) {
            // Without a context's resources, the system resources supply device metrics.
            res = Resources.getSystem();
        }
        return res.getDisplayMetrics();
    }

    /**
     * Recomputes textWidth, textHeight and overflowing from the current text, paint and view
     * width; empty text clears all of them and the layout, so drawing and animating are skipped.
     */
    public final void updateTextMetrics() {
        if (text.length() == 0) {
            textWidth = 0f;
            textHeight = 0f;
            overflowing = false;
            layout = null;
            return;
        }
        // Single-line layout: the width limit is effectively unbounded.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                text,
                0,
                text.length(),
                paint,
                Integer.MAX_VALUE);
        // With include-pad on, layout.getHeight() covers the font's extra top and bottom padding,
        // and onDraw centers on that height.
        layout = builder
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(true)
                .build();
        textWidth = layout != null
                ? layout.getLineWidth(0)
                : paint.measureText(text.toString());
        if (layout != null) {
            textHeight = layout.getHeight();
        } else {
            paint.getTextBounds(text.toString(), 0, text.length(), textBounds);
            textHeight = textBounds.height();
        }
        overflowing = textWidth > getWidth();
    }

    /**
     * Cancels any previous animator before building a new one, so at most one drives the offset.
     * Example: textWidth 300 and spacingPx 50 give a range of 0 to 350; at 350 the first copy sits
     * at -350 and the second at 0, where the first started, so the repeat jump is invisible. Text
     * that fits still gets an animator, running from 0 to 0.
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
        // The start delay precedes only the first cycle; later repeats follow immediately.
        valueAnimator.setStartDelay(startDelayMillis);
        // -1 is ValueAnimator.INFINITE, so the scroll only stops through cancel here or on detach.
        valueAnimator.setRepeatCount(-1);

        valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, DEFAULT_ZERO));

        valueAnimator.start();
        animator = valueAnimator;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The real width is known from here on, so overflowing is recomputed before the animator
        // range is rebuilt.
        updateTextMetrics();
        restartAnimation();
    }

    /**
     * Height: an exact spec wins, otherwise the laid-out text height, or the font's
     * ascent-to-descent when nothing is measured. Width: an exact spec wins, otherwise the rounded
     * text width capped at the spec size; for example, AT_MOST 200 with textWidth 320.4 gives
     * min(320, 200) = 200, and onSizeChanged then finds 320.4 > 200 and scrolls.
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
        float centerY = getHeight() / 2f;
        if (!overflowing) {
            canvas.save();
            // Example: a view height of 40 and textHeight of 20 shift the layout down by 10, so
            // its box is centered.
            canvas.translate(0f, centerY - (textHeight / 2));
            if (layout != null) {
                layout.draw(canvas);
            }
            canvas.restore();
            return;
        }
        ValueAnimator textMarqueeAnim = animator;
        // The offset is read at draw time, so a missing animator or a non-Float value draws the
        // first copy at x 0.
        Object animValValue = (textMarqueeAnim != null) ? textMarqueeAnim.getAnimatedValue() : null;
        Float animVal = (animValValue instanceof Float) ? (Float) animValValue : null;
        float offsetValue = animVal != null ? animVal.floatValue() : 0f;
        float offsetXValue = -offsetValue;
        float drawY = centerY - (textHeight / 2);
        canvas.save();
        canvas.translate(offsetXValue, drawY);
        if (layout != null) {
            layout.draw(canvas);
        }
        canvas.restore();
        // Second copy trails the first by the spacing so the loop looks seamless.
        canvas.save();
        // The gap between the copies equals the animator's end value, which is what makes the wrap
        // line up.
        canvas.translate(offsetXValue + textWidth + spacingPx, drawY);
        if (layout != null) {
            layout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach dropped the old animator, so a fresh one is built from the current metrics.
        restartAnimation();
    }

    /**
     * The infinite animator is stopped and dropped on detach. Reattaching, or a later size or text
     * change, creates a new one.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator textMarqueeAnim = animator;
        if (textMarqueeAnim != null) {
            textMarqueeAnim.cancel();
        }
        animator = null;
    }

    public final long getDurationMillis() {
        return durationMillis;
    }

    public final void setDurationMillis(long value) {
        // A running animator takes the new duration at once; otherwise the value is used by the
        // next restart.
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
        // As with the duration, a running animator is updated in place, and the next restart reads
        // the stored value.
        startDelayMillis = value;
        ValueAnimator textMarqueeAnim = animator;
        if (textMarqueeAnim != null) {
            textMarqueeAnim.setStartDelay(value);
        }
    }

    public final float getTextSizePx() {
        return textSizePx;
    }

    public final void setTextSizePx(float value) {
        textSizePx = value;
        paint.setTextSize(value);
        // Text size changes width and height, so metrics, animator range, measured size and
        // drawing are all redone.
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

    /**
     * Accepts any CharSequence, so spans in it style the layout; the refresh sequence matches the
     * text-size setter.
     */
    public final void setSpannedText(CharSequence value) {
        text = value;
        updateTextMetrics();
        restartAnimation();
        requestLayout();
        invalidate();
    }
}
