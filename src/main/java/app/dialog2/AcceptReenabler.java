/*
 * Runnable that makes the stored view clickable again, ending AcceptClickListener's tap lockout.
 */
package app.dialog2;

import android.view.View;

public final class AcceptReenabler implements Runnable {
    public final View view;

    public AcceptReenabler(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
