/*
 * Makes its held view clickable again; it is posted with a delay to end a click lockout.
 */
package app.ui.adapter;

import android.view.View;

public final class NicknameEnableRunnable implements Runnable {
    public final View view;

    public NicknameEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
