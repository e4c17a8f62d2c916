/*
 * Re-enables clicks on a view once its delayed post runs, undoing a listener's disable.
 */
package app.ui11;

import android.view.View;

public final class CopyClickResetRunnable implements Runnable {
    public final View view;

    public CopyClickResetRunnable(View v) {
        this.view = v;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
