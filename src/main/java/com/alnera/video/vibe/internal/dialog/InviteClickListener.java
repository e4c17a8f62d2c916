/*
 * Handles the invite button of a DailyTaskDialog. It logs a task-popup click with the dialog's
 * source and launches InviteDailyTaskCoroutine in a scope derived from the dialog's activity. It
 * re-enables the button after 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import app.analytics3.EventTracker;
import app.text.AppHelper;
import ui.popup2.CommonUtils;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class InviteClickListener implements View.OnClickListener {
    public final DailyTaskDialog dialog;
    public final View view;

    public InviteClickListener(TextView textView, DailyTaskDialog dialogVar) {
        this.view = textView;
        this.dialog = dialogVar;
    }

    @Override
    public void onClick(View view2) {
        this.view.setClickable(false);
        String str = "cli(ck_)go";
        EventTracker.logTaskPopup(AppHelper.removeMarkers(str), AppHelper.removeMarkers("unf(ini)she*d"), this.dialog.getSource());
        // The coroutine runs asynchronously, so this handler returns before the user lookup
        // finishes; the coroutine itself dismisses the dialog on success.
        BuildersKt.launch(CommonUtils.toLifecycleScope(this.dialog.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InviteDailyTaskCoroutine(this.dialog, null));
        this.view.postDelayed(new ReenableInviteClickRunnable(this.view), 600);
    }
}
