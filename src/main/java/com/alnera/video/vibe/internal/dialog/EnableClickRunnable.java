/*
 * Turns clickability back on for its view; PayConfirmClickListener posts it 600 ms after disabling
 * the button.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class EnableClickRunnable implements Runnable {
    public final View view;

    public EnableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
