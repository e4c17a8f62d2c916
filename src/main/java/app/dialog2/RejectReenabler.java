/*
 * Runnable that makes the stored view clickable again, ending RejectClickListener's tap lockout.
 */
package app.dialog2;

import android.view.View;

public final class RejectReenabler implements Runnable {
    public final View view;

    public RejectReenabler(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
