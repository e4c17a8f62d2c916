/*
 * Makes the back button clickable again once the delay posted by BackClickListener has passed.
 */
package app.profile;

import android.view.View;

public final class BackReenableRunnable implements Runnable {
    public final View view;

    public BackReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
