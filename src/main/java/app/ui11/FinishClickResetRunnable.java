/*
 * Restores clickability of the widget FinishClickListener disabled, 600 ms after the tap.
 */
package app.ui11;

import android.view.View;

public final class FinishClickResetRunnable implements Runnable {
    public final View view;

    public FinishClickResetRunnable(View widget) {
        this.view = widget;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
