package app.liveroom.ui;

import android.view.View;

/**
 * Makes the view clickable again after the delay set by CopyOnClickListener.
 */
public final class ReEnableClickRunnable implements Runnable {
    public final View view;

    public ReEnableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
