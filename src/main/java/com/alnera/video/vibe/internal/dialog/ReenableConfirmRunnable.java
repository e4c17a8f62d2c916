/*
 * Posted by OrderActivateClickListener 600 ms after a click, this makes the confirm view clickable
 * again.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableConfirmRunnable implements Runnable {
    public final View view;

    public ReenableConfirmRunnable(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
