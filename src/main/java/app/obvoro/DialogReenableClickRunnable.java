/*
 * Posted 600 ms after a click by DialogDismissClickListener to make the same view clickable again.
 */
package app.obvoro;

import android.view.View;

public final class DialogReenableClickRunnable implements Runnable {
    public final View view;

    public DialogReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
