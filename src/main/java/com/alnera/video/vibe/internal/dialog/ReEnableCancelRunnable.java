/*
 * Restores clickability of the view that CancelClickListener2 disabled, run 600 ms after that
 * dialog is dismissed.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReEnableCancelRunnable implements Runnable {
    public final View view;

    public ReEnableCancelRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
