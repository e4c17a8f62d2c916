/*
 * Makes a view clickable again. ImageDismissClickListener posts it with a delay to end its
 * repeat-tap lockout.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ImageClickReenableRunnable implements Runnable {
    public final View view;

    public ImageClickReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
