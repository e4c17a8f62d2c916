/*
 * Makes its view clickable again; DebounceClickListener posts it to end the tap lockout.
 */
package app.ixteren;

import android.view.View;

public final class ResetClickable implements Runnable {
    public final View view;

    public ResetClickable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
