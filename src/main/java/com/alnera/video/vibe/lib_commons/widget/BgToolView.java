/*
 * A spacer view whose minimum height covers the status bar plus a dimension read from the current
 * theme.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.storage.ActivityUtils;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.core2.AppContextHolder;

import com.alnera.lib.images.wrapper.ViewWrapper;
import com.alnera.video.vibe.R;

/**
 * [顶部状态栏空出来补齐的View]
 */
public final class BgToolView extends ViewWrapper {

    public BgToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A one-element attribute array, so the value is read at index 0.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.kt});
        // Falls back to 0 if the theme lacks R.attr.kt, leaving only the status bar height.
        int actionBarSize = (int) ta.getDimension(0, 0);
        Application application = AppContextHolder.application;
        // For example, a theme value of 144px and a status bar of 72px give a minimum height of
        // 216px.
        setMinimumHeight(actionBarSize + ActivityUtils.getStatusBarHeight(application));
        ta.recycle();
    }
}
