/*
 * Click handler that asks for two fixed permissions, given as strings passed through
 * AppHelper.removeMarkers, or opens the app settings when asking again is not possible.
 * PermissionRequester.request runs when either permission can still be requested or when
 * AppSettings.isFirstPermissionShown() is false; otherwise
 * PermissionDialogs.openAppSettingsForResult runs with settingsRequestCode. The dialog is
 * dismissed after either path.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import com.alnera.video.vibe.R;

import app.permission.PermissionRequester;
import app.settings.store.AppSettings;
import app.ui6.LtrDialog;
import app.text.AppHelper;

public final class PermissionFeeClickListener implements View.OnClickListener {

    public final Activity activity;

    public final View view;

    public final int requestCode;

    public final int settingsRequestCode;

    public final LtrDialog dialog;

    public PermissionFeeClickListener(
            Activity activity,
            View view,
            int requestCode,
            int settingsRequestCode,
            LtrDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.requestCode = requestCode;
        this.settingsRequestCode = settingsRequestCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View tv) {

        String first = AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A");
        String second = AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O");

        Activity activity = this.activity;
        // The check passes if either permission can still be requested, so a user who blocked one
        // but not the other is still asked for both.
        boolean canRequest = PermissionDialogs.canRequestPermission(activity, first)
                || PermissionDialogs.canRequestPermission(activity, second);

        if (canRequest) {

            // requestCode travels with the request so the activity can match the permission result
            // to this dialog.
            PermissionRequester.request(activity,
                    view.getContext().getString(R.string.fee),
                    requestCode,
                    new String[]{first, second});

        } else {

            boolean firstPermissionShown = AppSettings.isFirstPermissionShown();
            if (firstPermissionShown) {

                PermissionDialogs.openAppSettingsForResult(activity, settingsRequestCode);

            } else {

                PermissionRequester.request(activity,
                        view.getContext().getString(R.string.fee),
                        requestCode,
                        new String[]{first, second});

            }

        }

        dialog.dismiss();
    }

}
