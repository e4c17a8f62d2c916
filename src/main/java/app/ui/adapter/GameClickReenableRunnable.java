/*
 * Makes a game row clickable again once GameClickListener's 600 ms delay has passed.
 */
package app.ui.adapter;

import android.view.View;

public final class GameClickReenableRunnable implements Runnable {
    public final View view;

    public GameClickReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
