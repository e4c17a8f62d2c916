/*
 * Adapts a Kotlin no-argument function to a dialog cancel listener, so the function runs when the
 * dialog is cancelled, not on every dismissal.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public CallbackCancelListener(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.callback.invoke();
    }
}
