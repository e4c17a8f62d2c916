/*
 * Runnable posted by ClickOnceListener that makes the view clickable again, ending its 600 ms
 * lockout.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ViewEnableRunnable3 implements Runnable {
    public final View view;

    @Override
    public final void run() {
        view.setClickable(true);
    }

    public ViewEnableRunnable3(View view) {
        this.view = view;
    }
}
