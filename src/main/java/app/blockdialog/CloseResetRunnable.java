/*
 * Runnable that makes its view clickable again; VipCloseClickListener posts it 600 ms after
 * disabling the close button.
 */
package app.blockdialog;

import android.view.View;

public final class CloseResetRunnable implements Runnable {
    public final View view;

    public CloseResetRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        this.view.setClickable(true);
    }
}
