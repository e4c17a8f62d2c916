/*
 * When the dialog is cancelled, passes a marker-stripped key and the shared
 * CallStrings.cancelLabel to PermissionRequester.requestPermissionsWithResult. The dialog argument
 * is ignored.
 */
package app.call;

import android.content.DialogInterface;

import permissions.PermissionRequester;
import app.chat.tab.CallStrings;
import app.text.AppHelper;

public final class CallCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        PermissionRequester.requestPermissionsWithResult(AppHelper.removeMarkers("net(_ca)ll"), CallStrings.cancelLabel);
    }
}
