package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import app.ui6.LtrDialog;

/**
 * Releases the effect view and closes the dialog when the animation completes. Error and other
 * callbacks leave the dialog open.
 */
public final class EffectDismissListener implements AnimEffectView.AnimListener {
    public final AnimEffectView effectView;
    public final LtrDialog dialog;

    public EffectDismissListener(AnimEffectView effectView, LtrDialog dialog) {
        this.effectView = effectView;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        effectView.release();
        dialog.dismiss();
    }

    @Override
    public void onBeforeShow() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onError() {
    }
}
