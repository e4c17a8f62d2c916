/*
 * Handles a tap on the match image in PkRoomDialogFragment. The view is locked, the fragment's
 * content dialog is shown when present, and startConnect(1, 102) is wrapped by createBufferedFlow.
 * Data goes to DismissAndNavigateAction and errors to DismissAndReportStartAction. Observers are
 * attached before collection starts. MatchReenableTask restores clickability after 600
 * milliseconds.
 */
package app.live.pk;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleKt;

import app.analytics3.Analytics;
import app.ui.util.DialogUtils;
import app.lazy.ClickUtil;
import app.service3.ServiceLocator;
import app.text.StringDecoder;
import app.viewmodel2.FlowViewModel;

public final class MatchClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkRoomDialogFragment owner;

    public MatchClickListener(ImageView imageView, PkRoomDialogFragment pkRoomDialogFragment) {
        this.clickedView = imageView;
        this.owner = pkRoomDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Dialog contentDialog = owner.getContentDialog();
        if (contentDialog != null) {
            contentDialog.show();
        }
        FlowViewModel createBufferedFlow = ClickUtil.MediaUtils.createBufferedFlow(ServiceLocator.getService().startConnect(1, 102));
        PkRoomDialogFragment pkRoomDialogFragment = owner;
        createBufferedFlow.dataLiveData.observe(pkRoomDialogFragment, new DismissAndNavigateAction(pkRoomDialogFragment));
        createBufferedFlow.errorLiveData.observe(null, new DismissAndReportStartAction(owner));
        // Collection runs in the fragment lifecycle's coroutine scope, so it is cancelled when the
        // fragment is destroyed, unlike the view-model scope used by the invite listeners.
        createBufferedFlow.collectOn(LifecycleKt.getCoroutineScope(owner.getLifecycle()), kotlinx.coroutines.CoroutineStart.DEFAULT);
        DialogUtils.resetState(createBufferedFlow);
        Analytics.EventTracker.logAnchorPk(StringDecoder.AppHelper.removeMarkers("cli(ck_)mat*ch_+pk"));
        clickedView.postDelayed(new MatchReenableTask(clickedView), 600);
    }
}
