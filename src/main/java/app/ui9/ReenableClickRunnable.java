/*
 * A Runnable that makes one view clickable again. SubmitClickListener posts it after a delay, once
 * it has disabled its button.
 */
package app.ui9;

import android.view.View;

public final class ReenableClickRunnable implements Runnable {
    public final View view;

    public ReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
