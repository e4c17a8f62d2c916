/*
 * Stops and then releases one AnimEffectView when the dialog it is attached to is dismissed, by
 * any route, so the player does not outlive that dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

public final class AnimEffectDismissListener implements DialogInterface.OnDismissListener {
    public final AnimEffectView effectView;

    public AnimEffectDismissListener(AnimEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AnimEffectView animEffectView = this.effectView;
        animEffectView.stopPlayback();
        animEffectView.release();
    }
}
