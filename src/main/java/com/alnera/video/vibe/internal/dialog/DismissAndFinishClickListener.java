/*
 * Click handler that closes a dialog and then calls AppHelper.openAppSettings with the activity.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import app.ui6.LtrDialog;
import app.text.AppHelper;

public final class DismissAndFinishClickListener implements View.OnClickListener {

    public final Activity activity;

    public final LtrDialog dialog;

    public DismissAndFinishClickListener(Activity activity, LtrDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;

        // The dialog is dismissed only while the activity is alive, since dismissing a dialog of a
        // finishing or destroyed activity can throw; the settings call runs either way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }

        AppHelper.openAppSettings(activity);
    }

}
