/*
 * Click handler that requests a caller-supplied list of permissions, or opens the app settings
 * when none of them can be requested and AppSettings.isFirstPermissionShown() is true. Before a
 * request it calls ResourceHelper.sendCameraPermissionEvent when eventName is set, the list
 * contains one fixed permission string and PermissionRequester.shouldShowRationale is false for
 * that string. The dialog is dismissed on every path.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import com.alnera.video.vibe.R;

import java.util.Arrays;

import app.permission.PermissionRequester;
import app.locator.ResourceHelper;
import app.settings.store.AppSettings;
import app.ui6.LtrDialog;
import app.text.AppHelper;
import kotlin.collections.ArraysKt;

public final class PermissionsClickListener implements View.OnClickListener {

    public final Activity activity;

    public final String[] permissions;

    public final String eventName;

    public final View view;

    public final int requestCode;

    public final int settingsRequestCode;

    public final LtrDialog dialog;

    public PermissionsClickListener(
            Activity activity,
            String[] permissions,
            String eventName,
            View view,
            int requestCode,
            int settingsRequestCode,
            LtrDialog dialog) {
        this.activity = activity;
        this.permissions = permissions;
        this.eventName = eventName;
        this.view = view;
        this.requestCode = requestCode;
        this.settingsRequestCode = settingsRequestCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View tv) {
        Activity activity = this.activity;
        String[] permissions = this.permissions;

        boolean canRequest = false;
        // Stops at the first permission that can be requested; an empty array leaves canRequest
        // false, so it goes to settings once isFirstPermissionShown is true.
        for (String permission : permissions) {

            boolean can = PermissionDialogs.canRequestPermission(activity, permission);
            if (can) {
                canRequest = true;
                break;
            }

        }

        if (!canRequest && AppSettings.isFirstPermissionShown()) {

            PermissionDialogs.openAppSettingsForResult(activity, settingsRequestCode);

        } else {

            String checked = AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A");

            boolean rationale = PermissionRequester.shouldShowRationale(activity, checked);
            boolean included = ArraysKt.contains(permissions, checked);

            if (!rationale && included) {

                if (eventName != null) {
                    ResourceHelper.sendCameraPermissionEvent(eventName, AppHelper.removeMarkers("sho(w"));
                }

            }

            // Arrays.copyOf hands the requester its own array rather than the listener's field.
            PermissionRequester.request(activity,
                    view.getContext().getString(R.string.fee),
                    requestCode,
                    Arrays.copyOf(permissions, permissions.length));

        }

        dialog.dismiss();
    }

}
