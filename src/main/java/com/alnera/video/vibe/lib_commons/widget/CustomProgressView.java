/*
 * Draws a shape outline chosen by shapeType (circle, rounded rectangles, oval) and, over it, a
 * partial stretch of that same outline whose length is segmentRatio of the outline's total length,
 * plus optional centred text. The constructor reads the attributes and builds the paints.
 * onMeasure must run before onDraw, because it sets centerX, centerY, diameter and the bounds
 * rectangle that onDraw builds the outline from. onDraw rebuilds the outline and the segment on
 * each pass, and drawProgressPath strokes the segment. setProgress, and a nonzero initial
 * progress, post a DispatchTask to the view's queue instead of drawing at once.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.format.DispatchTask;

import app.lobby.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.ViewWrapper;

import app.text.AppHelper;

public final class CustomProgressView extends ViewWrapper {
    public final RectF bounds;
    /**
     * Fraction of the outline's length covered by the drawn segment; onDraw multiplies it by the
     * measured length, so 0.5 on a 400px outline draws 200px.
     */
    public float segmentRatio;
    /**
     * Corner radius for shape types 1 and 3 is diameter divided by this, so a 100px diameter gives
     * 10px corners.
     */
    public final float cornerDivisor;
    /**
     * Smaller of the measured width and height, set in onMeasure.
     */
    public float diameter;
    /**
     * Read once from the attributes; it selects the outline in onDraw, the bounds in onMeasure and
     * the rotation in drawProgressPath.
     */
    public final int shapeType;
    public int textColor;
    public final float textSize;
    public float textY;
    public float centerX;
    public float centerY;
    public float progress;
    public final Path shapePath;
    public final Path progressPath;
    public final Paint progressPaint;
    public int progressColor;
    public final Paint trackPaint;
    public int trackColor;
    public float strokeWidth;
    public final TextPaint textPaint;
    public final PathMeasure pathMeasure;
    public String text;
    public final Paint.FontMetrics fontMetrics;

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressPath = new Path();
        this.pathMeasure = new PathMeasure();
        this.text = AppHelper.removeMarkers("");
        this.textColor = -1;
        this.progressColor = Color.parseColor(AppHelper.removeMarkers("#33(FFF)FFF"));
        this.trackColor = -1;
        this.strokeWidth = (float) 5;
        this.cornerDivisor = (float) 10;
        this.bounds = new RectF();
        // Values from the styled attributes replace the defaults set above; each getter falls back
        // to the current field when its attribute is absent, and the array is recycled once
        // everything is read.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.customProgressViewAttrs, 0, 0);
        String string = array.getString(7);
        this.text = string != null ? string : AppHelper.removeMarkers("");
        this.textColor = array.getColor(5, this.textColor);
        this.progressColor = array.getColor(0, this.progressColor);
        this.trackColor = array.getColor(3, this.trackColor);
        this.strokeWidth = array.getDimension(4, this.strokeWidth);
        this.textSize = array.getDimension(6, (float) 0);
        this.progress = array.getFloat(1, this.progress);
        this.shapeType = array.getInteger(2, 0);
        array.recycle();
        this.shapePath = new Path();
        // Paint flag 1 is anti-aliasing. The full outline is stroked with progressPaint in
        // progressColor, while the partial segment uses trackPaint in trackColor; both share
        // strokeWidth.
        Paint progressPaint = this.progressPaint = new Paint(1);
        progressPaint.setColor(this.progressColor);
        progressPaint.setStrokeWidth(this.strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        Paint trackPaint = this.trackPaint = new Paint(1);
        trackPaint.setColor(this.trackColor);
        trackPaint.setStrokeWidth(this.strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        TextPaint textPaint = this.textPaint = new TextPaint();
        textPaint.setFlags(1);
        textPaint.setTextAlign(Paint.Align.LEFT);
        this.fontMetrics = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(this.textSize);
        textPaint.setColor(this.textColor);
        // Only a nonzero progress from the attributes schedules the task; with 0 the view waits
        // for setProgress.
        if (this.progress != (float) 0) {
            this.post(new DispatchTask(this, 8));
        }
    }

    /**
     * For the circle only, rotating -90 degrees about the centre moves where the segment begins a
     * quarter turn counter-clockwise; save and restore keep the rotation from affecting later
     * drawing.
     */
    public final void drawProgressPath(Canvas canvas) {
        canvas.save();
        if (this.shapeType == 0) {
            canvas.rotate(-90.0F, this.centerX, this.centerY);
        }
        canvas.drawPath(this.progressPath, this.trackPaint);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuild the outline from scratch on every draw
        this.shapePath.reset();
        float startRatio;
        switch (this.shapeType) {
            case 0:
                // Radius is half the diameter minus the stroke width, e.g. 100px diameter and 5px
                // stroke give 45px; bounds is not used for this type.
                this.shapePath.addCircle(this.centerX, this.centerY, this.diameter / 2 - this.strokeWidth, Path.Direction.CW);
                startRatio = 0.0F;
                break;
            case 1:
                this.shapePath.addRoundRect(bounds, this.diameter / this.cornerDivisor, this.diameter / this.cornerDivisor, Path.Direction.CW);
                // Rounded-rectangle types start the segment 15% of the way along the outline
                // instead of at its start.
                startRatio = 0.15F;
                break;
            case 2:
                this.shapePath.addOval(bounds, Path.Direction.CW);
                startRatio = 0.0F;
                break;
            case 3:
                this.shapePath.addRoundRect(bounds, this.diameter / this.cornerDivisor, this.diameter / this.cornerDivisor, Path.Direction.CW);
                startRatio = 0.15F;
                break;
            case 4:
                this.shapePath.addRoundRect(bounds, this.diameter / 1.0F, this.diameter / 1.0F, Path.Direction.CW);
                startRatio = 0.0F;
                break;
            default:
                startRatio = 0.0F;
        }

        if (!TextUtils.isEmpty(this.text)) {
            canvas.drawText(this.text, this.centerX, this.textY, this.textPaint);
        }

        canvas.drawPath(this.shapePath, this.progressPaint);
        PathMeasure measure = this.pathMeasure;
        measure.setPath(this.shapePath, false);
        float length = measure.getLength();
        this.progressPath.reset();
        // The zero-length line gives the reset path an initial operation; getSegment then appends
        // the segment starting with its own move, so nothing visible joins it to the origin.
        this.progressPath.lineTo(0.0F, 0.0F);
        float start = startRatio * length;
        float end = this.segmentRatio * length + start;
        // A segment starting at 0 cannot wrap, so it is capped at the full length: segmentRatio
        // 1.2 on a 400px outline turns end 480 into 400.
        if (start == 0.0F && end > length) {
            end = length;
        }

        // getSegment clamps distances to the path length, so a wrapping segment first draws only
        // up to the outline's end.
        measure.getSegment(start, end, this.progressPath, true);
        this.drawProgressPath(canvas);
        // The segment wraps past the end of the outline: draw the rest from its beginning
        if (start > 0.0F && end > length) {
            this.progressPath.reset();
            this.progressPath.lineTo(0.0F, 0.0F);
            // Example: a 400px outline with start 60 and segmentRatio 0.9 gives end 420; the first
            // pass drew 60 to 400, this one draws 0 to 20.
            measure.getSegment(0.0F, end - length, this.progressPath, true);
            this.drawProgressPath(canvas);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre is half the measured size and the diameter is the smaller dimension, so a
        // 200x100 view gives centre (100, 50) and diameter 100.
        this.centerX = (float) this.getMeasuredWidth() / (float) 2;
        this.centerY = (float) this.getMeasuredHeight() / (float) 2;
        float size;
        if (this.centerX > this.centerY) {
            size = this.centerY * (float) 2;
        } else {
            size = this.centerX * (float) 2;
        }

        this.diameter = size;
        RectF rect = bounds;
        switch (this.shapeType) {
            case 1:
            case 2:
            case 4:
                // Types 1, 2 and 4 fill the whole view inset by the stroke width so the stroke
                // stays inside the view.
                rect.set(this.strokeWidth, this.strokeWidth, this.centerX * (float) 2 - this.strokeWidth, this.centerY * (float) 2 - this.strokeWidth);
                break;
            case 3:
                // Type 3 uses a square of side diameter centred in the view and inset by the
                // stroke: 200x100 with a 5px stroke gives (55, 5) to (145, 95). Type 0 and other
                // values leave bounds unchanged.
                rect.set(this.centerX - size / (float) 2 + this.strokeWidth,
                        this.centerY - size / (float) 2 + this.strokeWidth,
                        size / (float) 2 + this.centerX - this.strokeWidth,
                        size / (float) 2 + this.centerY - this.strokeWidth);
                break;
            default:
                break;
        }
    }

    /**
     * Stores progress and posts the same task the constructor uses; nothing is redrawn here
     * directly.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        this.post(new DispatchTask(this, 8));
    }
}
