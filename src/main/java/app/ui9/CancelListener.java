/*
 * When the dialog is cancelled, this listener requests permissions through PermissionRequester
 * with a fixed key and CallStrings.cancelLabel. It then asks ActivityTracker to close all
 * activities.
 */
package app.ui9;

import app.interests.ui.WebComInfoActivity;
import app.chat.tab.CallStrings;
import app.audio2.ActivityTracker;
import permissions.PermissionRequester;
import app.text.AppHelper;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = WebComInfoActivity.$stable;
        PermissionRequester.requestPermissionsWithResult(AppHelper.removeMarkers("use(r_i)nfo"), CallStrings.cancelLabel);
        ActivityTracker.closeAllActivities();
    }
}
