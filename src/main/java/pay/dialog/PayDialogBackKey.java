/*
 * Handles key events on the coin pay dialog. When the back key is released, it logs a close action
 * for the pay window with the dialog's scene name and request id, then closes the dialog through
 * handleClose.
 */
package pay.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.analytics3.EventTracker;
import app.text.StringDecoder;

public final class PayDialogBackKey implements DialogInterface.OnKeyListener {
    public final CoinPayDialog host;

    public PayDialogBackKey(CoinPayDialog host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int i2 = CoinPayDialog.Companion.getVisitCount();
        boolean handled = false;
        // back key released
        if (i == 4 && keyEvent.getAction() == 1) {
            CoinPayDialog dialog = host;

            EventTracker.logPayAction(StringDecoder.removeMarkers("pay(_wi)ndo*w"), StringDecoder.removeMarkers("pay(_wi)ndo*w_c+los,e"), (dialog.getScene() == null ? null : dialog.getScene())
                    .name(), null, null, null, null, null, null, StringDecoder.removeMarkers("typ(e_c)oin"), null, null, dialog.getRequestId(), null, null, StringDecoder.removeMarkers("coi(n_p)age"), null, null, null, null, null, null, null, null, 16739832);
            dialog.handleClose();
            // Returning true consumes the event, so the dialog's own back handling does not also
            // run. Other keys and the key-down of back return false and go on to default handling.
            handled = true;
        }
        return handled;
    }
}
