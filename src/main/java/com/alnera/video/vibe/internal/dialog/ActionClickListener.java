/*
 * One click listener with two modes, picked by the constructor. A view and dialog pair runs the
 * guarded acknowledge path in onClick. A type code with two payload objects runs one of three
 * cases in onTypeClick. The mode test is whether $this_apply is null, so in the first mode type is
 * -1 and the payloads are never read.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.netease.nim.base.common.dialog.EasyAlertDialog;
import com.netease.nim.base.common.dialog.EasyAlertDialogHelper;

import app.ui6.LtrDialog;
import app.eventbus.EventBus;
import app.live.message.NotificationCmdAck;
import app.text.AppHelper;
import app.text.StringDecoder;
import app.analytics3.EventTracker;
import app.ui6.LtrDialog;

/**
 * Built with a view and an LtrDialog, it acknowledges and dismisses (see onClick). Built with a
 * type, it is a single listener class covering three actions, chosen by type: first and second must
 * hold the types each case casts to, or onClick throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $this_apply;

    /**
     * -1 in the view mode; in the type mode, 0 and 1 pick their own cases and every other value
     * takes the default case.
     */
    public final int type;

    public final Object first;

    public final Object second;

    public ActionClickListener(TextView $this_apply, LtrDialog $dialog) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
        this.type = -1;
        this.first = null;
        this.second = null;
    }

    public ActionClickListener(int type, Object first, Object second) {
        this.$this_apply = null;
        this.$dialog = null;
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        // Only the type constructor leaves $this_apply null, so this branch is exactly the type
        // mode.
        if (this.$this_apply == null) {
            onTypeClick(v);
            return;
        }
        // Making the view unclickable first drops repeat taps until the posted runnable turns it
        // back on 600 ms later.
        this.$this_apply.setClickable(false);
        EventTracker.logLiveRejectPopup(StringDecoder.removeMarkers("cli(ck"));
        // The acknowledgement is posted before the dismiss, with command 8213 and a null payload.
        EventBus.post(new NotificationCmdAck(8213, (Object) null));
        this.$dialog.dismiss();
        this.$this_apply.postDelayed(new ActionReenableRunnable(this.$this_apply), 600);
    }

    private void onTypeClick(View v) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {

            case 0: {

                Activity activity = (Activity) first;
                LtrDialog dialog = (LtrDialog) second;

                // Dismisses only while the activity is neither finishing nor destroyed; otherwise
                // this case does nothing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }

                return;
            }

            case 1: {

                PictureSelectorActivity actv = (PictureSelectorActivity) first;
                LtrDialog dialog = (LtrDialog) second;

                // Unlike case 0, only finishing is checked, and openAppSettings and the bDy
                // assignment run even when the dismiss is skipped.
                if (!actv.isFinishing()) {
                    dialog.dismiss();
                }

                AppHelper.openAppSettings(actv);
                actv.bDy = true;

                return;
            }

            default: {
                // Here first must be the EasyAlertDialog and second its action listener; both go
                // to c1 together with the clicked view.
                EasyAlertDialog dialog = (EasyAlertDialog) first;
                EasyAlertDialogHelper.OnDialogActionListener listener = (EasyAlertDialogHelper.OnDialogActionListener) second;

                EasyAlertDialogHelper.c1(dialog, listener, v);

                return;
            }

        }
    }
}
