package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import app.ui6.LtrDialog;

/**
 * Releases the effect view and closes the dialog when the animation completes. Error and other
 * callbacks leave the dialog open.
 *
 * Also the dismiss listener of a dialog that plays two effect views (ComInfoJsImp's game entrance
 * dialog: the entrance and the banner): on any dismissal both are stopped and released, as
 * AnimEffectDismissListener does for one view, so neither outlives the dialog. kind 0 is that
 * two-view dismissal, the only kind its caller passes (numbered in order of first use).
 */
public final class EffectDismissListener implements AnimEffectView.AnimListener, DialogInterface.OnDismissListener {
    public final AnimEffectView effectView;
    public final LtrDialog dialog;
    public final int kind;
    public final AnimEffectView secondView;

    public EffectDismissListener(AnimEffectView effectView, LtrDialog dialog) {
        this.effectView = effectView;
        this.dialog = dialog;
        this.kind = 0;
        this.secondView = null;
    }

    public EffectDismissListener(int kind, AnimEffectView effectView, AnimEffectView secondView) {
        this.kind = kind;
        this.effectView = effectView;
        this.secondView = secondView;
        this.dialog = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Playback is stopped before each player is released.
        effectView.stopPlayback();
        effectView.release();
        if (secondView != null) {
            secondView.stopPlayback();
            secondView.release();
        }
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
