/*
 * Runnable that CloseListener posts to make its view clickable again once the 600 ms delay has
 * passed.
 */
package app.upload3;

import android.view.View;

public final class CloseReEnableTask implements Runnable {
    public final View view;

    public CloseReEnableTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
