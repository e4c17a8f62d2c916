/*
 * Makes the given view clickable again when run, as a delayed task posted after a row click.
 */
package app.ui.adapter;

import android.view.View;

public final class ClickEnableRunnable implements Runnable {
    public final View view;

    public ClickEnableRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
