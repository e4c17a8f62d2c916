/*
 * Draws a full ring with a sweep gradient and one bitmap placed on it. onMeasure derives every
 * value from the measured size: the ring rectangle, the gradient centered on the view and the
 * bitmap center. onDraw only reads those values, so before the first measure it draws with an
 * empty rectangle and a zero center. The bitmap is decoded once in the constructor and kept for
 * the view's lifetime. The bitmap angle is fixed at 0 degrees, so its center sits on the
 * horizontal midline next to the right edge.
 */
package com.alnera.video.vibe.internal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.alnera.lib.images.ActivityStateTracker;
import com.alnera.lib.images.wrapper.ViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

/**
 * 360 角度绘制渐变圆环及图片资源
 */
public final class SMCircleProgressBar extends ViewWrapper {

    public float viewWidth;
    public float viewHeight;
    /**
     * Bitmap center in px. onMeasure sets it and onDraw reads it.
     */
    public double centerX;
    public double centerY;
    public final float sweepAngle;
    public final float strokeWidth;
    public final RectF arcBounds;
    public final Rect bitmapBounds;
    public final Paint strokePaint;
    public final int[] gradientColors;
    public final Bitmap bitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final Paint bitmapPaint;

    public SMCircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.sweepAngle = 360.0f;
        // densityDpi / 160 is integer division. So 480 dpi gives 3 and a 12 px stroke, while 240
        // dpi gives 1 and a 4 px stroke.
        this.strokeWidth = (float) (4 * (getContext().getResources().getDisplayMetrics().densityDpi / 160));
        this.arcBounds = new RectF();
        this.bitmapBounds = new Rect();
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setAntiAlias(true);
        // Five colors. Because positions are null, SweepGradient spreads them evenly around the
        // circle.
        this.gradientColors = new int[5];
        this.gradientColors[0] = Color.parseColor(AppHelper.removeMarkers("#6C(57F)2"));
        this.gradientColors[1] = Color.parseColor(AppHelper.removeMarkers("#F0(515)6"));
        this.gradientColors[2] = Color.parseColor(AppHelper.removeMarkers("#FC(B63)A"));
        this.gradientColors[3] = Color.parseColor(AppHelper.removeMarkers("#32(FE3)51B"));
        this.gradientColors[4] = Color.parseColor(AppHelper.removeMarkers("#00(000)000"));
        this.bitmap = ActivityStateTracker.decodeBitmap(getContext().getResources(), R.mipmap.smg);
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapPaint = new Paint();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sweeping 360 degrees from angle 0 draws a closed ring that starts at the three o'clock
        // position.
        canvas.drawArc(this.arcBounds, (float) 0, this.sweepAngle, false, this.strokePaint);

        // Centers a rectangle of the bitmap's size on (centerX, centerY). The halves use integer
        // division.
        this.bitmapBounds.left = (int) (this.centerX - (double) (this.bitmapWidth / 2));
        this.bitmapBounds.top = (int) (this.centerY - (double) (this.bitmapHeight / 2));
        this.bitmapBounds.right = (int) (this.centerX + (double) (this.bitmapWidth / 2));
        this.bitmapBounds.bottom = (int) (this.centerY + (double) (this.bitmapHeight / 2));
        // A null source rectangle draws the whole bitmap, scaled into bitmapBounds.
        canvas.drawBitmap(this.bitmap, (Rect) null, this.bitmapBounds, this.bitmapPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float gradientCenterX;
        float gradientCenterY;
        SweepGradient sweepGradient;
        this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Insets the ring on every side by half of the stroke plus the bitmap width. With a 200 px
        // view, a 40 px bitmap and an 8 px stroke, the ring spans 24 to 176.
        this.arcBounds.left = (this.strokeWidth + (float) this.bitmapWidth) / (float) 2;
        this.arcBounds.top = (this.strokeWidth + (float) this.bitmapWidth) / (float) 2;
        this.arcBounds.right = this.viewWidth - ((this.strokeWidth + (float) this.bitmapWidth) / (float) 2);
        this.arcBounds.bottom = this.viewHeight - ((this.strokeWidth + (float) this.bitmapWidth) / (float) 2);
        // Recreated on each measure so the gradient center follows the new size.
        sweepGradient = new SweepGradient(gradientCenterX = this.viewWidth / (float) 2, gradientCenterY = this.viewHeight / (float) 2, this.gradientColors, null);
        this.strokePaint.setShader(sweepGradient);
        // At angle 0 the cosine is 1 and the sine is 0. In the 200 px example, centerX = 100 + 80
        // = 180 and centerY = 100, so the bitmap spans 160 to 200 horizontally.
        this.centerX = gradientCenterX + Math.cos(Math.toRadians(0.0)) * ((double) (this.viewWidth - (float) this.bitmapWidth) / (double) 2);
        this.centerY = gradientCenterY + Math.sin(Math.toRadians(0.0)) * ((double) (this.viewHeight - (float) this.bitmapHeight) / (double) 2);
    }

}
