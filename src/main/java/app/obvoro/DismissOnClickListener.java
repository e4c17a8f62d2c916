/*
 * Closes a GameCenterDialog when an image view is tapped. The view is disabled first and
 * re-enabled 600 ms later by the nested runnable, so repeated taps in that window are ignored.
 */
package app.obvoro;

import android.view.View;
import android.widget.ImageView;

public final class DismissOnClickListener implements View.OnClickListener {
    public final View view;
    public final GameCenterDialog dialog;

    public DismissOnClickListener(final ImageView view, final GameCenterDialog d) {
        this.view = view;
        this.dialog = d;
    }

    @Override
    public final void onClick(final android.view.View v) {
        // The view is disabled before dismissing, so a second tap cannot land while the dialog is
        // closing.
        view.setClickable(false);
        dialog.dismissAllowingStateLoss();
        view.postDelayed(new ReEnableClickRunnable(view), 600L);
    }

    public static final class ReEnableClickRunnable implements Runnable {
        public final View view;

        public ReEnableClickRunnable(final View v) {
            view = v;
        }

        @Override
        public final void run() {
            view.setClickable(true);
        }
    }
}
