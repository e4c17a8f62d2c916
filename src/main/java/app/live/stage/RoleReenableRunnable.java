/*
 * Makes its view clickable again; RoleClickListener posts it 600 ms after disabling the view.
 */
package app.live.stage;

import android.view.View;

public final class RoleReenableRunnable implements Runnable {
    public final View view;

    public RoleReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
