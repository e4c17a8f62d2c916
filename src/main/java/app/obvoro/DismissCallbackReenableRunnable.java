/*
 * Makes the view clickable again after the 600 ms delay that DismissWithCallbackClickListener
 * posts.
 */
package app.obvoro;

import android.view.View;

public final class DismissCallbackReenableRunnable implements Runnable {
    public final View view;

    public DismissCallbackReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
