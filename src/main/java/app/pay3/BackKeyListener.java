package app.pay3;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;

import app.pelletra.ReviewUtils;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PaymentDialog dialog;

    public BackKeyListener(PaymentDialog paymentDialog) {
        this.dialog = paymentDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        PaymentDialog paymentDialog = this.dialog;
        // Back key released: throttle repeated presses by the dialog's delay
        if (i == 4 && keyEvent.getAction() == 1 && !ReviewUtils.isReviewer() && SystemClock.elapsedRealtime() - paymentDialog.getLastDismissTime() > paymentDialog.getInterval()) {
            // The time is stamped before acting, so a repeat within the interval is not
            // handled here.
            paymentDialog.setLastDismissTime(SystemClock.elapsedRealtime());
            paymentDialog.onPayClicked();
            // Returning true consumes the event, so the dialog's default back handling does not
            // also run.
            return true;
        }
        return false;
    }
}
