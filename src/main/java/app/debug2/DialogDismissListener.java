/*
 * Dismiss handler whose only step reads ConfirmDialogHelper.INSTANCE, which initializes that class
 * if it is not yet loaded.
 */
package app.debug2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
    }
}
