/*
 * Makes a view clickable again. DismissOnClickListener posts it 600 ms after a tap to end that
 * view's lockout.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableClickRunnable implements Runnable {
    public final View view;

    public ReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
