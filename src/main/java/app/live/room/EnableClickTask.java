/*
 * Makes clickable again the view that DebounceClick locked, 600 ms after that click.
 */
package app.live.room;

import android.view.View;

public final class EnableClickTask implements Runnable {
    public final View view;

    public EnableClickTask(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
