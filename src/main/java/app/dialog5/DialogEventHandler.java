/*
 * Event callbacks for a dialog's buttons and lifecycle, some of which receive the dialog.
 */
package app.dialog5;

import android.app.Dialog;

public interface DialogEventHandler {
    void onCancel();

    void onConfirm();

    void onCreated(Dialog dialog);

    void onDismissed(Dialog dialog);

    void onRetry();
}
