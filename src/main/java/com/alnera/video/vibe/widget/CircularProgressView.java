/*
 * Draws a ring-shaped progress indicator: a full background circle, with a foreground arc that
 * starts at the top and sweeps clockwise in proportion to currentProgress over maxProgress. The
 * constructor reads colours, stroke width, maximum and initial progress from styled attributes.
 * The setters store the values and request a redraw, and onDraw reads them. startAnimation
 * launches a coroutine on the main dispatcher. The view holds one job reference and cancels the
 * previous job whenever a new one is set, the animation is cancelled, or the view is detached from
 * its window.
 */
package com.alnera.video.vibe.widget;

import app.lobby.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.ViewWrapper;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.ranges.RangesKt;

import app.vibe.ui2.ProgressFillRoutine;

public final class CircularProgressView extends ViewWrapper {
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final RectF arcBounds;
    public float currentProgress;
    public float maxProgress;
    public float strokeWidth;
    public Job animationJob;

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.strokeWidth = 20.0F;
        this.maxProgress = 100.0F;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so both rings get smooth edges.
        this.backgroundPaint = new Paint(1);
        this.progressPaint = new Paint(1);
        this.arcBounds = new RectF();
        // Attribute indices read below are 0 initial progress, 1 maximum, 2 background colour, 3
        // progress colour and 4 stroke width. The default stroke is 4dp, e.g. 8px at density 2.0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.circularProgressView);
        int progressColor = typedArray.getColor(3, Color.parseColor(AppHelper.removeMarkers("#FF(E29)1")));
        int backgroundColor = typedArray.getColor(2, Color.TRANSPARENT);
        float strokeWidth = typedArray.getDimension(4, 4.0F * typedArray.getResources().getDisplayMetrics().density);
        this.strokeWidth = strokeWidth;
        this.maxProgress = typedArray.getFloat(1, 100.0F);
        this.currentProgress = typedArray.getFloat(0, 0.0F);
        // Every value is read before recycling, because the TypedArray must not be touched after
        // this call.
        typedArray.recycle();
        // Both paints share the stroke width and round caps, so the progress arc lies exactly over
        // the background track.
        this.backgroundPaint.setColor(backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(strokeWidth);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setColor(progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Cancels the old job before storing the new one, so two coroutines never drive this view at
     * once; passing null only cancels.
     */
    private final void setAnimationJob(Job job) {
        Job previousJob = this.animationJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }

        this.animationJob = job;
    }

    public final void cancelAnimation() {
        this.setAnimationJob(null);
    }

    public final Job startAnimation(CoroutineScope coroutineScope, long duration) {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Launched in the caller's scope on the main dispatcher with this view and the duration.
        // The stored reference lets a later start, cancelAnimation or detach cancel it.
        Job job = BuildersKt.launch(coroutineScope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new ProgressFillRoutine(duration, this, null));
        this.setAnimationJob(job);
        return job;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setAnimationJob(null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval edge, so shrinking by the full stroke width keeps half
        // a stroke inside each side. A 200x300 view with an 8px stroke gives a 192px square at
        // left 4 and top 54.
        float size = (float) Math.min(this.getWidth(), this.getHeight()) - this.strokeWidth;
        float left = ((float) this.getWidth() - size) / 2.0F;
        float top = ((float) this.getHeight() - size) / 2.0F;
        float right = left + size;
        float bottom = top + size;
        RectF arcBounds = this.arcBounds;
        arcBounds.set(left, top, right, bottom);
        canvas.drawArc(arcBounds, 0.0F, 360.0F, false, this.backgroundPaint);
        // -90 degrees is twelve o'clock; progress 25 of 100 gives a 90 degree sweep, a quarter
        // turn clockwise.
        float progressAngle = 360.0F * this.currentProgress / this.maxProgress;
        canvas.drawArc(arcBounds, -90.0F, progressAngle, false, this.progressPaint);
    }

    public final void setCurrentProgress(float progress) {
        // Clamps to the range 0 to maxProgress, so 150 with a maximum of 100 becomes 100.
        this.currentProgress = RangesKt.coerceIn(progress, 0.0F, this.maxProgress);
        this.invalidate();
    }

    public final void setMaxProgress(float maxProgress) {
        // currentProgress is left as it is, so the drawn fraction changes with the new maximum.
        this.maxProgress = maxProgress;
        this.invalidate();
    }
}
