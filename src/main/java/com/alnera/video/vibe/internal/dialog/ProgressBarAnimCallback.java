/*
 * Hides a loading ProgressBar once an AnimEffectView animation is shown. The other animation
 * callbacks do nothing, so an error leaves the bar as it was.
 */
package com.alnera.video.vibe.internal.dialog;

import android.widget.ProgressBar;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import app.storage.AppUtils;

public final class ProgressBarAnimCallback implements AnimEffectView.AnimListener {
    public final ProgressBar progressBar;

    public ProgressBarAnimCallback(ProgressBar progressBar2) {
        this.progressBar = progressBar2;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onBeforeShow() {
    }

    @Override
    public void onShown() {
        AppUtils.setVisible(this.progressBar, false);
    }
}
