/*
 * Runnable that StartListener posts to make its button clickable again once the 600 ms delay has
 * passed.
 */
package app.upload3;

import android.view.View;

public final class ReEnableViewTask implements Runnable {
    public final View view;

    public ReEnableViewTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
