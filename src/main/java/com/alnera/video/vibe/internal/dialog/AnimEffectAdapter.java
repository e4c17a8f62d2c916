/*
 * Connects an AnimEffectView's playback callbacks to the dialog that hosts it. The progress bar is
 * hidden once the animation is shown, and an error only raises a short toast, leaving the dialog
 * open. On completion the view is released and the dialog is dismissed, and onBeforeShow does
 * nothing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.widget.ProgressBar;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

public final class AnimEffectAdapter implements AnimEffectView.AnimListener {
    public final ProgressBar progressBar;
    public final AnimEffectView animView;
    public final app.ui6.LtrDialog dialog;

    public AnimEffectAdapter(ProgressBar progressBar, AnimEffectView animEffectView, app.ui6.LtrDialog ltrDialog) {
        this.progressBar = progressBar;
        this.animView = animEffectView;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onBeforeShow() {
    }

    @Override
    public final void onShown() {
        app.storage.AppUtils.setVisible(progressBar, false);
    }

    @Override
    public final void onError() {
        kotlin.Lazy lazyInstance = app.audio2.ToastUtils.lazyInstance;
        // The toast text is decoded at call time and shown as a short toast.
        app.audio2.ToastUtils.showShortToast(app.text.StringDecoder.AppHelper.decode("pla(y e)rro*r"));
    }

    @Override
    public final void onComplete() {
        // The view is released before the dialog is dismissed, so both steps happen only after
        // playback completes.
        animView.release();
        dialog.dismiss();
    }
}
