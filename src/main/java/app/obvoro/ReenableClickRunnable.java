/*
 * Posted by DismissOnClickListener2 to restore the view's clickability once the 600 ms delay ends.
 */
package app.obvoro;

import android.view.View;

public final class ReenableClickRunnable implements Runnable {
    public final View view;

    public ReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
