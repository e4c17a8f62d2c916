/*
 * Re-enables clicks on the held view when run, undoing a click handler's earlier
 * setClickable(false).
 */
package app.audience;

import android.view.View;

public final class ClickRestoreRunnable implements Runnable {
    public final View view;

    public ClickRestoreRunnable(View view){
        this.view = view;
    }
    @Override
    public final void run() {
        view.setClickable(true);
    }
}
