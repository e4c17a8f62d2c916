/*
 * Closes a ComboLuckyGiftDialog when an image view is tapped. The view is made unclickable, a
 * close event is logged through EventTracker, the dialog is dismissed, and clickability comes back
 * 600 ms later.
 */
package app.obvoro;

import android.view.View;
import android.widget.ImageView;

import app.analytics3.EventTracker;
import app.text.AppHelper;

public final class LogCloseClickListener implements View.OnClickListener {
    public final View view;
    public final ComboLuckyGiftDialog dialog;

    public LogCloseClickListener(final ImageView view, final ComboLuckyGiftDialog d) {
        this.view = view;
        this.dialog = d;
    }

    @Override
    public final void onClick(final android.view.View v) {
        view.setClickable(false);
        EventTracker.logWonPopup(AppHelper.removeMarkers("clo(se"));
        dialog.dismiss();
        // The posted runnable only sets clickability back, so a tap within 600 ms of closing does
        // nothing.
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
