package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

/**
 * One dismiss listener with two behaviours chosen by kind. Kind 0 cancels a coroutine Job, and any
 * other value stops an AnimEffectView. The target must match its kind, or the cast throws.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                ((kotlinx.coroutines.Job) obj).cancel(null);
                return;
            default:
                ((AnimEffectView) obj).stopPlayback();
                return;
        }
    }
}
