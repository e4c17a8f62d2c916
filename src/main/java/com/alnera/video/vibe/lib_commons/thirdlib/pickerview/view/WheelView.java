package com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.list.DataSource2;
import app.wheel.WheelFlingListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import picker.ScrollTask;
import picker.WheelHandler;

/**
 * Wheel picker of the picker-view library vendored under lib_commons/thirdlib: draws the adapter's
 * items as rows around a centre band, scrolls by drag and fling, snaps to a row and reports the
 * row in the band as the current item.
 *
 * <p>Scrolling is kept in totalScrollY, the pixels scrolled past initPosition: FlingTask and
 * ScrollTask change it on {@link #executor} and ask {@link WheelHandler} (via {@link #getHandler()})
 * to redraw (1000) or to snap after a fling (2000).
 */
public class WheelView extends View {

    /** How a smooth scroll was started: a tap on a row, a fling, or the end of a drag (numbered in order of first use). */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /** Rows shown when the height is not fixed by the layout. */
    private static final int DEFAULT_VISIBLE_ROWS = 5;
    /** A touch held longer than this (ms) is a drag, a shorter one a tap. */
    private static final long TAP_TIMEOUT_MS = 120L;
    private static final int COLOR_OUT = 0xFFA8A8A8;
    private static final int COLOR_CENTER = 0xFF2A2A2A;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    /** Whether the rows wrap around past the last item. */
    public boolean isLoop = true;
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;

    private final WheelHandler handler;
    private final GestureDetector gestureDetector;
    private final TextPaint paintOuterText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint paintCenterText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DataSource2<?> adapter;
    private int initPosition = -1;
    private volatile float totalScrollY;
    private float lineSpacingMultiplier = 1.6F;
    private float textHeight;
    private float itemHeight;
    private int maxTextWidth = Integer.MAX_VALUE;
    private int mOffset;
    private float previousY;
    private long startTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuterText.setColor(COLOR_OUT);
        paintCenterText.setColor(COLOR_CENTER);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(COLOR_DIVIDER);
        setTextSize(16.0F);
    }

    /** Sets the row text size in dp. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            float px = getResources().getDisplayMetrics().density * size;
            paintOuterText.setTextSize(px);
            paintCenterText.setTextSize(px);
            remeasure();
        }
    }

    /** Caps the width a row's text may take, in px; longer text is cut with an ellipsis. */
    public final void setMaxTextWidth(int width) {
        if (width > 0) {
            maxTextWidth = width;
            requestLayout();
            invalidate();
        }
    }

    /** Row height as a multiple of the text height; below 1 rows would overlap, so 1 is the least. */
    public final void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0.0F) {
            lineSpacingMultiplier = Math.max(1.0F, multiplier);
            remeasure();
        }
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** Puts the given item in the centre band, without animation. */
    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0.0F;
        normalizeInitPosition();
        invalidate();
    }

    public final void setAdapter(DataSource2<?> adapter) {
        this.adapter = adapter;
        normalizeInitPosition();
        remeasure();
    }

    /** The item shown in the centre band. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int change = itemHeight > 0.0F ? Math.round(totalScrollY / itemHeight) : 0;
        return indexFor(Math.max(initPosition, 0) + change, count);
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public final int getInitPosition() {
        return initPosition;
    }

    public final float getItemHeight() {
        return itemHeight;
    }

    public final float getTotalScrollY() {
        return totalScrollY;
    }

    public final void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** The handler the scroll tasks post redraw and snap messages to. */
    @Override
    public final WheelHandler getHandler() {
        return handler;
    }

    /** Stops the running fling or smooth scroll, if any. */
    public final void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null && !running.isCancelled()) {
            running.cancel(true);
            future = null;
        }
    }

    /**
     * Eases the wheel onto a row. After a fling or a drag it goes to the nearest row; after a tap
     * it goes to the tapped row (offset worked out in onTouchEvent).
     */
    public final void smoothScroll(ACTION action) {
        cancelFuture();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            if (itemHeight <= 0.0F) {
                return;
            }
            float extra = (totalScrollY % itemHeight + itemHeight) % itemHeight;
            if (extra > itemHeight / 2.0F) {
                mOffset = (int) (itemHeight - extra);
            } else {
                mOffset = (int) -extra;
            }
        }
        if (executor.isShutdown()) {
            return;
        }
        future = executor.scheduleWithFixedDelay(new ScrollTask(this, mOffset), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    // A quarter row of over-scroll is allowed before the drag stops at an end.
                    if ((totalScrollY - itemHeight * 0.25F < top && dy < 0.0F)
                            || (totalScrollY + itemHeight * 0.25F > bottom && dy > 0.0F)) {
                        totalScrollY -= dy;
                    }
                }
                break;
            default:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!consumed && itemHeight > 0.0F) {
                    float extra = (totalScrollY % itemHeight + itemHeight) % itemHeight;
                    int rows = Math.round((event.getY() - getHeight() / 2.0F + extra) / itemHeight);
                    mOffset = (int) (rows * itemHeight - extra);
                    if (System.currentTimeMillis() - startTime > TAP_TIMEOUT_MS) {
                        smoothScroll(ACTION.DAGGLE);
                    } else {
                        smoothScroll(ACTION.CLICK);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0.0F;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            widest = Math.max(widest, paintCenterText.measureText(label(i)));
        }
        int wantWidth = (int) Math.min(widest, maxTextWidth) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) (itemHeight * DEFAULT_VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0.0F) {
            return;
        }
        float centerY = getHeight() / 2.0F;
        float centerX = getWidth() / 2.0F;
        float textWidth = Math.min(maxTextWidth, getWidth() - getPaddingLeft() - getPaddingRight());
        canvas.drawLine(0.0F, centerY - itemHeight / 2.0F, getWidth(), centerY - itemHeight / 2.0F, paintIndicator);
        canvas.drawLine(0.0F, centerY + itemHeight / 2.0F, getWidth(), centerY + itemHeight / 2.0F, paintIndicator);

        int change = (int) Math.floor(totalScrollY / itemHeight);
        float extra = totalScrollY - change * itemHeight;
        int base = Math.max(initPosition, 0) + change;
        int half = (int) Math.ceil(getHeight() / itemHeight / 2.0F) + 1;
        // Baseline that centres the text vertically on a row's middle.
        float baselineShift = textHeight / 2.0F - paintCenterText.descent();
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (!isLoop && (index < 0 || index >= count)) {
                continue;
            }
            String text = label(indexFor(index, count));
            float rowCenter = centerY + k * itemHeight - extra;
            TextPaint paint = Math.abs(rowCenter - centerY) < itemHeight / 2.0F ? paintCenterText : paintOuterText;
            CharSequence shown = textWidth > 0.0F ? TextUtils.ellipsize(text, paint, textWidth, TextUtils.TruncateAt.END) : text;
            canvas.drawText(shown, 0, shown.length(), centerX, rowCenter + baselineShift, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    /** The row's text: the adapter's value as a string, empty for a missing one. */
    private String label(int index) {
        Object item = adapter == null ? null : adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    /** Wraps an index onto the items when looping, else keeps it within the first and last item. */
    private int indexFor(int index, int count) {
        if (isLoop) {
            return (index % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /** An unset or out-of-range start position (such as -1 for a value not in the list) becomes the nearest item. */
    private void normalizeInitPosition() {
        int count = getItemsCount();
        if (count > 0) {
            initPosition = Math.max(0, Math.min(count - 1, initPosition));
        }
    }

    private void remeasure() {
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        textHeight = metrics.descent - metrics.ascent;
        itemHeight = lineSpacingMultiplier * textHeight;
        requestLayout();
        invalidate();
    }
}
