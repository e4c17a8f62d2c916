/*
 * Makes clickable again the view that DismissClickListener disabled; it is posted to run 600 ms
 * after the click.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class DismissReenableRunnable implements Runnable {
    public final View $clickedView;

    public DismissReenableRunnable(View $clickedView) {
        this.$clickedView = $clickedView;
    }

    @Override
    public final void run() {
        this.$clickedView.setClickable(true);
    }
}
