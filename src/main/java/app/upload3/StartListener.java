/*
 * Click handler for the help dialog's start button. It blocks further clicks, logs an analytics
 * event, tags tagTarget with Boolean.TRUE, and runs the permission check and start for the
 * activity. It then dismisses the dialog and makes the button clickable again after 600 ms through
 * ReEnableViewTask.
 */
package app.upload3;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.analytics3.Analytics;
import app.chat2.CallPermissionHelper;
import app.text.AppHelper;
import app.ui6.LtrDialog;

public final class StartListener implements View.OnClickListener {
    public final View button;
    public final TextView tagTarget;
    public final Activity activity;
    public final LtrDialog dialog;

    public StartListener(TextView textView, TextView textView2, Activity activity, LtrDialog dialog) {
        this.button = textView;
        this.tagTarget = textView2;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.button.setClickable(false);
        Analytics.EventTracker.logAdvocateLivePopup(AppHelper.removeMarkers("cli(ck_)but*ton"));
        // The tag is set before dismiss, so it is already in place when the dialog's dismiss
        // listener runs.
        this.tagTarget.setTag(Boolean.TRUE);
        CallPermissionHelper.checkPermissionsAndStart(this.activity);
        this.dialog.dismiss();
        this.button.postDelayed(new ReEnableViewTask(this.button), 600);
    }
}
