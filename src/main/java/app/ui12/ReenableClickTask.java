/*
 * Runnable that makes a view clickable again, posted by DebounceClickListener after its delay.
 */
package app.ui12;

import android.view.View;

public final class ReenableClickTask implements Runnable {
    public final View view;

    public ReenableClickTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
