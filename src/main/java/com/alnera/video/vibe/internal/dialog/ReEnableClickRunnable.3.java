package com.alnera.video.vibe.internal.dialog;

import android.view.View;

/**
 * Restores clickability after the 600 ms close delay.
 */
public final class ReEnableClickRunnable implements Runnable {
    public final View view;

    public ReEnableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
