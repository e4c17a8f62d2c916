/*
 * When the dialog is cancelled, makes the same PermissionRequester.requestPermissionsWithResult
 * call as DialogCancelListener, with the same label and CallStrings.cancelLabel.
 */
package app.call9;

import android.content.DialogInterface;

import app.chat.tab.CallStrings;
import permissions.PermissionRequester;
import app.text.AppHelper;

public final class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        PermissionRequester.requestPermissionsWithResult(AppHelper.removeMarkers("InC(all"), CallStrings.cancelLabel);
    }
}
