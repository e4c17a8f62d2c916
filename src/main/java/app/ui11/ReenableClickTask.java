/*
 * Makes a view clickable again when run; DebounceClickListener posts it with a 600 ms delay.
 */
package app.ui11;

import android.view.View;

public final class ReenableClickTask implements Runnable {
    public final View view;

    public ReenableClickTask(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
