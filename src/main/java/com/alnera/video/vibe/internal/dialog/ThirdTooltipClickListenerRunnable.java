/*
 * Posted by ThirdTooltipClickListener to make its view clickable again 600 ms after a tap.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ThirdTooltipClickListenerRunnable implements Runnable {

    public final View view;

    public ThirdTooltipClickListenerRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }

}
