/*
 * Runnable that makes the stored view clickable again; DebouncedClickListener posts it after a
 * delay.
 */
package app.audience;

import android.view.View;

public final class Reenabler implements Runnable {
    public final View view;

    public Reenabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
