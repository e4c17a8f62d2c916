/*
 * Re-enables clicks on the held view when run; ClickDebounceListener posts it with a 600 ms delay.
 */
package app.live.room;

import android.view.View;

public final class ClickableResetRunnable implements Runnable {
    public final View view;

    public ClickableResetRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
