/*
 * Closes a dialog when its effect animation completes, releasing the effect view first. The
 * before-show, shown and error callbacks do nothing, so after an error the dialog stays open.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import app.ui6.LtrDialog;

public final class EffectDismissListenerAlt implements AnimEffectView.AnimListener {
    public final AnimEffectView effectView;
    public final LtrDialog dialog;

    public EffectDismissListenerAlt(AnimEffectView effectView, LtrDialog dialog) {
        this.effectView = effectView;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        // Release comes before dismiss, and unlike the dismiss listeners there is no stopPlayback
        // call here.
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
