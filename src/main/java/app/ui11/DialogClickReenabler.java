/*
 * Runnable that makes a view clickable again; ShowDialogClick posts it 600 ms after disabling.
 */
package app.ui11;

import android.view.View;

public final class DialogClickReenabler implements Runnable {
    public final View $view;

    public DialogClickReenabler(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
