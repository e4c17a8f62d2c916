/*
 * Makes clickable again the view that DailyTaskClick locked, 600 ms after the click.
 */
package app.live.room;

import android.view.View;

public final class DailyTaskReenable implements Runnable {
    public final View view;

    public DailyTaskReenable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
