/*
 * Runnable that makes its view clickable again; VipCardClickListener posts it 600 ms after
 * disabling the VIP entry.
 */
package app.blockdialog;

import android.view.View;

public final class ViewResetRunnable implements Runnable {
    public final View view;

    public ViewResetRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        this.view.setClickable(true);
    }
}
