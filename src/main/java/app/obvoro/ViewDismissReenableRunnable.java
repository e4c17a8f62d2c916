/*
 * Re-enables clicks on the view that ViewDismissClickListener disabled, once 600 ms have passed.
 */
package app.obvoro;

import android.view.View;

public final class ViewDismissReenableRunnable implements Runnable {
    public final View view;

    public ViewDismissReenableRunnable(View view) {
        this.view = view;
    }

    @Override public void run() {
        this.view.setClickable(true);
    }
}
