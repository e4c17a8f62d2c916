package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.PictureSelectorActivity;
import com.netease.nim.base.common.dialog.EasyAlertDialog;
import com.netease.nim.base.common.dialog.EasyAlertDialogHelper;

import common.AppDialog;
import app.text.AppHelper;

/**
 * A single listener class covering three actions, chosen by type. first and second must hold the
 * types each case casts to, or onClick throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;

    public final Object first;

    public final Object second;

    public ActionClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {

            case 0: {

                Activity activity = (Activity) first;
                AppDialog dialog = (AppDialog) second;

                // Dismissal is skipped while the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }

                return;
            }

            case 1: {

                PictureSelectorActivity actv = (PictureSelectorActivity) first;
                AppDialog dialog = (AppDialog) second;

                // This case checks only isFinishing. Settings opens even when the dialog was left
                // showing.
                if (!actv.isFinishing()) {
                    dialog.dismiss();
                }

                AppHelper.openAppSettings(actv);
                actv.bDy = true;

                return;
            }

            // Every type other than 0 or 1 lands here.
            default: {
                EasyAlertDialog dialog = (EasyAlertDialog) first;
                EasyAlertDialogHelper.OnDialogActionListener listener = (EasyAlertDialogHelper.OnDialogActionListener) second;

                EasyAlertDialogHelper.c1(dialog, listener, v);

                return;
            }

        }
    }

}
