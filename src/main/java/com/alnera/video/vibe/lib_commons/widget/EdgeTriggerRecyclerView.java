package com.alnera.video.vibe.lib_commons.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.ui7.EdgeTriggerAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A horizontal list that, once scrolled to its end with no more pages, can be pulled further:
 * a bubble grows at the trailing edge, and releasing it past the trigger distance runs the
 * trigger callback (for example, opening the full list); a shorter pull springs back.
 */
public class EdgeTriggerRecyclerView extends RecyclerView {
    public static final int $stable = 0;

    /** How far (px) the list must be pulled past its end before a release triggers. */
    public static final int DEFAULT_OFFSET = 120;

    /** Where a pull stands. */
    public enum State {
        IDLE,
        PULLING,
        TRIGGERING
    }

    /** Run when a pull past the end is released beyond the trigger distance. */
    public Function0<Unit> triggerCallback;

    /** False turns the pull off (for example, for short lists). */
    public boolean edgeTriggerEnabled = true;

    /** True while more pages can load; the pull works only at the true end. */
    public boolean hasMore;

    public State state = State.IDLE;

    /** How far the list is pulled past its end, in px. */
    public float pullOffset;

    /** The offset an animator sets before calling applyOffset. */
    public float offset;

    /** The bubble's radius at rest, in px. */
    public final float baseSize;

    public float scaleValue;
    public float alphaValue = 1.0F;

    /** Paints the bubble at the trailing edge. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The bubble's paint again, under the name EdgeTriggerFinishListener restores it by: the burst
     * (EdgeTriggerAnimator) fades paint from 180 to 0, and its end or cancel sets the alpha back to 180.
     */
    public final Paint indicator = paint;

    /** Paints the arrow inside the bubble. */
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastX;

    public EdgeTriggerRecyclerView(Context context) {
        this(context, null);
    }

    public EdgeTriggerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTriggerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseSize = 12 * context.getResources().getDisplayMetrics().density;
        scaleValue = baseSize;
        paint.setColor(Color.BLACK);
        paint.setAlpha(180);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStrokeWidth(baseSize / 4);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setAlpha(180);
        setWillNotDraw(false);
    }

    public void setTriggerCallback(Function0<Unit> callback) {
        triggerCallback = callback;
    }

    private boolean atEnd() {
        return edgeTriggerEnabled && !hasMore && !canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            lastX = e.getX();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (state == State.TRIGGERING) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = lastX - e.getX();
                lastX = e.getX();
                if (atEnd() && (pullOffset > 0 || dx > 0)) {
                    pullOffset = Math.max(0F, pullOffset + dx / 2);
                    state = pullOffset > 0 ? State.PULLING : State.IDLE;
                    offset = pullOffset;
                    applyOffset();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == State.PULLING) {
                    if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        springBack();
                    } else {
                        release();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Ends a pull: past the trigger distance the bubble bursts and the callback runs, else it springs back. */
    private void release() {
        if (pullOffset >= DEFAULT_OFFSET && triggerCallback != null) {
            state = State.TRIGGERING;
            ValueAnimator burst = ValueAnimator.ofFloat(0F, 1F);
            burst.setDuration(250L);
            burst.addUpdateListener(new EdgeTriggerAnimator(this, scaleValue, alphaValue));
            burst.addListener(new EdgeTriggerFinishListener(this));
            burst.start();
        } else {
            springBack();
        }
    }

    /** Springs the pull back to rest without running the callback. */
    private void springBack() {
        {
            ValueAnimator back = ValueAnimator.ofFloat(pullOffset, 0F);
            back.setDuration(200L);
            back.addUpdateListener(animation -> {
                offset = (Float) animation.getAnimatedValue();
                pullOffset = offset;
                applyOffset();
            });
            back.addListener(new EdgeTriggerResetListener(this));
            back.start();
        }
    }

    /** Applies offset: the bubble grows with it, and the list's content slides by it. */
    public void applyOffset() {
        float pulled = Math.min(offset, DEFAULT_OFFSET);
        scaleValue = baseSize * (1 + pulled / DEFAULT_OFFSET);
        alphaValue = Math.min(1F, pulled / DEFAULT_OFFSET);
        setTranslationX(-offset / 2);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.IDLE || pullOffset <= 0) {
            return;
        }
        float cx = getWidth() + offset / 2 - scaleValue;
        float cy = getHeight() / 2F;
        int bubbleAlpha = paint.getAlpha();
        paint.setAlpha((int) (bubbleAlpha * Math.min(1F, alphaValue)));
        canvas.drawCircle(cx, cy, scaleValue, paint);
        paint.setAlpha(bubbleAlpha);
        float arm = scaleValue / 3;
        canvas.drawLine(cx - arm / 2, cy - arm, cx + arm / 2, cy, arrowPaint);
        canvas.drawLine(cx + arm / 2, cy, cx - arm / 2, cy + arm, arrowPaint);
    }
}
