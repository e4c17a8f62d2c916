/*
 * Posted by IconTooltipClickListener to make its view clickable again 600 ms after a tap.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class IconTooltipClickListenerRunnable implements Runnable {

    public final View view;

    public IconTooltipClickListenerRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }

}
