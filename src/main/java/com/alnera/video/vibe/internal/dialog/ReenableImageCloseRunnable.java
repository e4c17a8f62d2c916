/*
 * ImageDialogCloseListener posts this with a 600 ms delay to make the close image clickable again.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableImageCloseRunnable implements Runnable {
    public final View view;

    public ReenableImageCloseRunnable(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
