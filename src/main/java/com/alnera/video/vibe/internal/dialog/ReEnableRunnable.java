/*
 * Makes the view clickable again; DismissClickListener6 posts it 600 ms after dismissing its
 * dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReEnableRunnable implements Runnable {
    public final View view;

    public ReEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
