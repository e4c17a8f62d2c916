/*
 * Runnable that restores clickability; posted 600 ms after the player's play-toggle click disables
 * a view.
 */
package app.ui11;

import android.view.View;

public final class PlayerClickReenabler implements Runnable {
    public final View $view;

    public PlayerClickReenabler(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
