/*
 * Handles the cancel tap on a PkMatchDialog. The view is locked, the content dialog is shown when
 * present, and the dialog's CountDownViewModel supplies a StateHolder from collectCountDown. Data
 * goes to DismissAndTrackAction and errors to DismissDialogAction, both built around the same
 * dialog. CancelReenableTask unlocks the view after 600 milliseconds.
 */
package app.live.pk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.analytics3.Analytics;
import app.ui.util.DialogUtils;
import app.text.StringDecoder;
import app.viewmodel.CountDownViewModel;
import app.viewmodel2.StateHolder;

public final class CancelClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkMatchDialog owner;

    public CancelClickListener(TextView textView, PkMatchDialog pkMatchDialog) {
        this.clickedView = textView;
        this.owner = pkMatchDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Dialog contentDialog = owner.getContentDialog();
        if (contentDialog != null) {
            contentDialog.show();
        }
        // The cast means the owner's view model must be a CountDownViewModel; any other type
        // throws ClassCastException here.
        StateHolder collectCountDown = ((CountDownViewModel) owner.getViewModel()).collectCountDown();
        collectCountDown.dataLiveData.observe(owner, new DismissAndTrackAction(owner));
        collectCountDown.errorLiveData.observe(null, new DismissDialogAction(owner));
        DialogUtils.resetState(collectCountDown);
        Analytics.EventTracker.logMatchPk(StringDecoder.AppHelper.removeMarkers("cli(ck_)can*cel"));
        clickedView.postDelayed(new CancelReenableTask(clickedView), 600);
    }
}
