/*
 * Restores clickability on the held view when run; ImageClickListener posts it 600 ms after
 * disabling the view.
 */
package app.miretro;

import android.view.View;

public final class ImageClickResetRunnable implements Runnable {
    public final View view;

    public ImageClickResetRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
