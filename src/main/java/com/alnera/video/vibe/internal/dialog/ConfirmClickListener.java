/*
 * Confirm handler with the same 600 ms double-tap guard as the other dialog buttons, but it logs
 * to the permission request tracker and runs the caller's callback.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;

import app.text.StringDecoder;
import app.analytics3.EventTracker;
import app.ui6.LtrDialog;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Function0 $callback;
    public final LtrDialog $dialog;
    public final View $this_apply;

    public ConfirmClickListener(View $this_apply, LtrDialog $dialog, Function0 $callback) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
        this.$callback = $callback;
    }

    @Override
    public final void onClick(View it) {
        this.$this_apply.setClickable(false);
        EventTracker.logPermissionRequestPopup(StringDecoder.removeMarkers("clo(se"));
        // The callback runs while the dialog is still showing, and the dismiss waits until it
        // returns; an exception from the callback skips both the dismiss and the re-enable.
        this.$callback.invoke();
        this.$dialog.dismiss();
        this.$this_apply.postDelayed(new ConfirmReenableRunnable(this.$this_apply), 600);
    }
}
