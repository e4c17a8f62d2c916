/*
 * A constraint layout holding animation state for a gem box: an image slot, an icon size and a
 * per-view point map, all set up at construction.
 */
package com.alnera.video.vibe.live.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;

import java.util.HashMap;

import app.storage.AppUtils;

public final class GemBoxAnimView extends ConstraintLayoutWrapper {
    /**
     * No constructor assigns this, so it stays null until set from outside.
     */
    public ImageViewWrapper gemImage;
    /**
     * Converts 8 dp to pixels once, through AppUtils.intDpToPx, and truncates the result to int.
     */
    public final int iconSizePx;

    /**
     * Starts empty in the constructor.
     */
    public final HashMap<View, PointF> pointMap;

    public GemBoxAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GemBoxAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pointMap = new HashMap<>();
        this.iconSizePx = (int) AppUtils.intDpToPx(8);
    }
}
