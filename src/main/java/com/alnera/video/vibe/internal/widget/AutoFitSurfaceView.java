package com.alnera.video.vibe.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview SurfaceView that measures itself to the preview's aspect ratio (width / height),
 * filling the space it is given and overflowing on one side rather than stretching the picture.
 */
public class AutoFitSurfaceView extends SurfaceView {

    /** Preview width / height; 0 means no ratio yet, so the view takes the size it is given. Set it, then requestLayout. */
    public float aspectRatio;

    public AutoFitSurfaceView(Context context) {
        this(context, null);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio <= 0f || Float.isInfinite(aspectRatio) || Float.isNaN(aspectRatio)) {
            setMeasuredDimension(width, height);
            return;
        }
        // The ratio is given for the sensor's landscape size; a portrait view uses its inverse.
        float actualRatio = width > height ? aspectRatio : 1f / aspectRatio;
        int newWidth;
        int newHeight;
        if (width < height * actualRatio) {
            newHeight = height;
            newWidth = Math.round(height * actualRatio);
        } else {
            newWidth = width;
            newHeight = Math.round(width / actualRatio);
        }
        setMeasuredDimension(newWidth, newHeight);
    }
}
