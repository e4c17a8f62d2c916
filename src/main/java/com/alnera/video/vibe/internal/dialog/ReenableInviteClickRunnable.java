/*
 * Posted by InviteClickListener 600 ms after a click; makes the invite button clickable once more.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableInviteClickRunnable implements Runnable {
    public final View view;

    public ReenableInviteClickRunnable(View view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
