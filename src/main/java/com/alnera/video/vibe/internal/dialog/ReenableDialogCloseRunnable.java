/*
 * Posted by TextDialogCloseListener after a close tap; restores the text view's clickability 600
 * ms later.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableDialogCloseRunnable implements Runnable {
    public final View view;

    public ReenableDialogCloseRunnable(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
