/*
 * Makes the view clickable again when ListSubmitClickListener's 600 ms delayed post fires.
 */
package app.ui11;

import android.view.View;

public final class ListClickResetRunnable implements Runnable {
    public final View view;

    public ListClickResetRunnable(View v) {
        this.view = v;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
