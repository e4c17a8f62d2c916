/*
 * Runnable that restores clickability; ImageFinishClick posts it 600 ms after finishing the
 * player.
 */
package app.ui11;

import android.view.View;

public final class ImageClickReenabler implements Runnable {
    public final View $view;

    public ImageClickReenabler(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
