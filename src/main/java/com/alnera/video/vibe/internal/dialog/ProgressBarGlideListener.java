/*
 * Image-load listener that hides a loading ProgressBar when the drawable is ready.
 */
package com.alnera.video.vibe.internal.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.bumptech.glide.load.engine.GlideException;

import app.image.target.ImageLoader;
import app.storage.AppUtils;
import com.bumptech.glide.load.DataSource;

public final class ProgressBarGlideListener implements ImageLoader.ImageLoadListener {
    public final ProgressBar progressBar;

    public ProgressBarGlideListener(ProgressBar progressBar2) {
        this.progressBar = progressBar2;
    }

    @Override
    public void onReady(Drawable drawable, DataSource cacheKey) {
        // Cleared and failed loads leave the bar's visibility unchanged; only this ready callback
        // hides it.
        AppUtils.setVisible(this.progressBar, false);
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onFailed(GlideException glideException) {
    }
}
