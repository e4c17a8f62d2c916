/*
 * Makes a view clickable again. NavigateClickListener posts it 600 ms after locking the view, to
 * block repeat launches.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class NavigateClickReenableRunnable implements Runnable {
    public final View view;

    public NavigateClickReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
