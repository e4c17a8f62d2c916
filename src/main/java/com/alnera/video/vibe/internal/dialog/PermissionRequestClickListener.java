/*
 * Permission popup button handler. It blocks double taps for 600 ms, logs the click and dismisses
 * the dialog. It then either starts a runtime permission request or sends the user to the app
 * settings, depending on a stored flag and on whether a permission name was given.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;

import app.permission.PermissionRequester;
import app.locator.ResourceHelper;
import app.settings.store.AppSettings;
import app.text.StringDecoder;
import app.analytics3.EventTracker;
import app.ui6.LtrDialog;

/** Asks for the camera permission when possible, else opens the app settings. */
public final class PermissionRequestClickListener implements View.OnClickListener {
    public final View $this_apply;
    public final LtrDialog $dialog;
    public final String $permission;
    public final Activity $activity;
    public final View $context;
    /**
     * Fixed at 1365, so the permission result can be matched to this request.
     */
    public final int requestCode;

    public PermissionRequestClickListener(View $this_apply, LtrDialog $dialog, String $permission, FragmentActivity $activity, View $context) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
        this.$permission = $permission;
        this.$activity = $activity;
        this.$context = $context;
        this.requestCode = 1365;
    }

    @Override
    public final void onClick(View it) {
        this.$this_apply.setClickable(false);
        EventTracker.logPermissionRequestPopup(StringDecoder.removeMarkers("cli(ck"));
        this.$dialog.dismiss();
        boolean shown = AppSettings.isFirstPermissionShown();
        Activity activity = this.$activity;
        String str;
        // The request path needs the first-permission flag still false and a non-null permission;
        // a null permission always opens the settings instead.
        if (!shown && (str = this.$permission) != null) {
            ResourceHelper.sendCameraPermissionEvent(str, StringDecoder.removeMarkers("sho(w"));
            // The rationale text comes from the context of the $context view, not from the
            // activity.
            String rationale = this.$context.getContext().getString(R.string.fee);
            // Only the single permission in this array is requested; $permission itself is used
            // only for the event.
            String[] permissions = {StringDecoder.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")};
            PermissionRequester.request(activity, rationale, this.requestCode, permissions);
        } else {
            PermissionDialogs.openAppSettings(activity);
        }
        this.$this_apply.postDelayed(new PermissionReenableRunnable(this.$this_apply), 600);
    }
}
