/*
 * Runnable that makes its view clickable again; DialogButtonClickListener posts it 600 ms after a
 * tap.
 */
package app.media2;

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
