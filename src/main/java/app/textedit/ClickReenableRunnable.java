/*
 * Runnable that makes the stored view clickable again; FinishClickListener posts it after
 * disabling that view.
 */
package app.textedit;

import android.view.View;

public final class ClickReenableRunnable implements Runnable {
    public final View view;

    public ClickReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
