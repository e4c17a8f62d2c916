/*
 * Runnable that restores clickability; FinishOnClick posts it 600 ms after finishing the splash.
 */
package app.ui11;

import android.view.View;

public final class FinishClickReenabler implements Runnable {
    public final View $view;

    public FinishClickReenabler(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
