/*
 * Runnable that makes the held view clickable again; RefreshClickListener posts it with a delay.
 */
package app.video2;

import android.view.View;

public final class ClickResetTask implements Runnable {
    public final View view;

    public ClickResetTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
