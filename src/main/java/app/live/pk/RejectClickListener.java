/*
 * Handles the reject tap on a PkInviteDialog. It follows the same steps as AcceptClickListener but
 * passes 2 instead of 1 to acceptConnect, routes data to ReportAnchorErrorAction and errors to
 * ReportErrorAction, and doesn't call DialogUtils.resetState. Collection runs in the dialog's
 * CountDownViewModel scope. RejectReenableTask restores clickability after 600 milliseconds.
 */
package app.live.pk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import app.analytics3.Analytics;
import app.lazy.ClickUtil;
import app.service3.ServiceLocator;
import app.text.StringDecoder;
import app.viewmodel.CountDownViewModel;
import app.viewmodel2.FlowViewModel;

public final class RejectClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkInviteDialog owner;

    public RejectClickListener(TextView textView, PkInviteDialog pkInviteDialog) {
        this.clickedView = textView;
        this.owner = pkInviteDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Dialog contentDialog = owner.getContentDialog();
        if (contentDialog != null) {
            contentDialog.show();
        }
        CountDownViewModel countdownTask = owner.getViewModel();
        FlowViewModel createBufferedFlow = ClickUtil.MediaUtils.createBufferedFlow(ServiceLocator.getService().acceptConnect(owner.getLiveId(), 2));
        // collectOn is called before the observers are attached, the reverse of the order used in
        // MatchClickListener.
        createBufferedFlow.collectOn(ViewModelKt.getViewModelScope(countdownTask), kotlinx.coroutines.CoroutineStart.DEFAULT);
        PkInviteDialog pkInviteDialog = owner;
        createBufferedFlow.dataLiveData.observe(pkInviteDialog, new ReportAnchorErrorAction(pkInviteDialog));
        createBufferedFlow.errorLiveData.observe(null, new ReportErrorAction(owner));
        Analytics.EventTracker.logInvitePk(StringDecoder.AppHelper.removeMarkers("cli(ck_)rej*ect"));
        clickedView.postDelayed(new RejectReenableTask(clickedView), 600);
    }
}
