package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

/**
 * Greeting dialog step that GreetingClickListener posts 800 ms after the greeting went out on the
 * cymbal path (kind 5 of the R8-merged androidx.appcompat.app.K3 runnable it named). The dialog
 * opens neither cancelable nor closed by an outside touch (DialogSession), so that the greeting is
 * sent or closed by its own buttons; once sent, its close view fades in from this moment on, and
 * from then the dialog closes as any other does, by back press or an outside touch too.
 */
public final class DialogCancelEnabler implements Runnable {
    public final Dialog dialog;

    public DialogCancelEnabler(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
