/*
 * Makes its view clickable again; ActionClickListener posts it 600 ms after disabling that view.
 */
package app.live.stage;

import android.view.View;

public final class ActionReenableRunnable implements Runnable {
    public final View view;

    public ActionReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
