/*
 * Handles a tap on the accept control of a PkInviteDialog. The tapped view is locked against
 * repeat taps, the owner's content dialog is shown when one exists, and acceptConnect is sent for
 * the owner's live id with the argument 1. Replies go to InviteResultHandler and errors to
 * InviteErrorHandler. AcceptReenableTask makes the view clickable again 600 milliseconds later.
 */
package app.live.pk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import app.analytics3.Analytics;
import app.ui.util.DialogUtils;
import app.lazy.ClickUtil;
import app.service3.ServiceLocator;
import app.text.StringDecoder;
import app.viewmodel.CountDownViewModel;
import app.viewmodel2.FlowViewModel;

public final class AcceptClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkInviteDialog owner;

    public AcceptClickListener(TextView textView, PkInviteDialog pkInviteDialog) {
        this.clickedView = textView;
        this.owner = pkInviteDialog;
    }

    @Override
    public final void onClick(View view) {
        // A view that isn't clickable doesn't deliver further taps to onClick, so repeat taps
        // inside the 600 ms window start no second request.
        clickedView.setClickable(false);
        Dialog contentDialog = owner.getContentDialog();
        if (contentDialog != null) {
            contentDialog.show();
        }
        CountDownViewModel countdownTask = owner.getViewModel();
        FlowViewModel createBufferedFlow = ClickUtil.MediaUtils.createBufferedFlow(ServiceLocator.getService().acceptConnect(owner.getLiveId(), 1));
        // Collection runs in the CountDownViewModel's viewModelScope, so it is cancelled when that
        // view model is cleared, not when the view goes away.
        createBufferedFlow.collectOn(ViewModelKt.getViewModelScope(countdownTask), kotlinx.coroutines.CoroutineStart.DEFAULT);
        createBufferedFlow.dataLiveData.observe(owner, new InviteResultHandler(owner));
        PkInviteDialog pkInviteDialog = owner;
        createBufferedFlow.errorLiveData.observe(null, new InviteErrorHandler(pkInviteDialog));
        DialogUtils.resetState(createBufferedFlow);
        Analytics.EventTracker.logInvitePk(StringDecoder.AppHelper.removeMarkers("cli(ck_)acc*ept"));
        clickedView.postDelayed(new AcceptReenableTask(clickedView), 600);
    }
}
