/*
 * Runnable that makes the given view clickable again when run. FirstEnterClickListener posts it
 * with a 600 ms delay.
 */
package app.valdazo;

import android.view.View;

public final class ClickReenabler implements Runnable {

    public final View view;

    public ClickReenabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }

}
