/*
 * Handles a DailyTaskDialog button: logs a task-popup click with the dialog's source, opens
 * GameActivity from the dialog's activity, and dismisses the dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.analytics3.EventTracker;
import app.game.ui.GameActivity;
import app.text.AppHelper;

public final class OpenActivityClickListener implements View.OnClickListener {
    public final DailyTaskDialog dialog;
    public final View view;

    public OpenActivityClickListener(TextView textView, DailyTaskDialog dialogVar) {
        this.view = textView;
        this.dialog = dialogVar;
    }

    @Override
    public void onClick(View view2) {
        this.view.setClickable(false);
        String str = "cli(ck_)cal*l";
        EventTracker.logTaskPopup(AppHelper.removeMarkers(str), AppHelper.removeMarkers("not(_us)ed"), this.dialog.getSource());
        // Started before dismissing, with the dialog's activity as both launcher and intent
        // context.
        this.dialog.getActivity().startActivity(new Intent(this.dialog.getActivity(), GameActivity.class));
        this.dialog.dismiss();
        // ReenableOpenClickRunnable restores the button after 600 ms.
        this.view.postDelayed(new ReenableOpenClickRunnable(this.view), 600);
    }
}
