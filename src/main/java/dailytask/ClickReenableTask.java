/*
 * Runnable that makes a view clickable again; DailyTaskClickListener posts it after disabling its
 * button.
 */
package dailytask;

import android.view.View;

public final class ClickReenableTask implements Runnable {

    public final View view;

    public ClickReenableTask(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
