/*
 * OpenActivityClickListener posts this 600 ms after a click to restore the button's clickability.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableOpenClickRunnable implements Runnable {
    public final View view;

    public ReenableOpenClickRunnable(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
