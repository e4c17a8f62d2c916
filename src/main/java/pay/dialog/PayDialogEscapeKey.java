/*
 * Closes the promotion dialog through onCloseClicked on any back-key event and consumes it; with
 * no action check, both the key-down and the key-up of one press call it.
 */
package pay.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PayDialogEscapeKey implements DialogInterface.OnKeyListener {
    public final PaymentPromotionDialog host;

    public PayDialogEscapeKey(PaymentPromotionDialog host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // back key
        if (i == 4) {
            host.onCloseClicked();
            handled = true;
        }
        return handled;
    }
}
