/*
 * Makes the submit button clickable again when SubmitClickListener's delayed post fires after 600
 * ms.
 */
package app.ui11;

import android.view.View;

public final class SubmitClickResetRunnable implements Runnable {
    public final View view;

    public SubmitClickResetRunnable(View button) {
        this.view = button;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
