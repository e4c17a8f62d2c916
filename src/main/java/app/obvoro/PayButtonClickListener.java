/*
 * Handles the task dialog's action button by branching on the dialog's task state. In state 1 it
 * reports an event and launches PayStatusCoroutine on the IO dispatcher in the view lifecycle
 * scope. In state 2 it reports an event, posts a payment scene event for the anchor and dismisses
 * the dialog. In any other state the click does nothing but set the 600 ms lock.
 */
package app.obvoro;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import app.eventbus.EventBus;
import app.live.model.SceneEvent;
import app.model3.TaggedValue;
import app.text.AppHelper;
import ui.popup2.CommonUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class PayButtonClickListener implements View.OnClickListener {
    public final View view;
    public final LiveTaskDialog fragment;

    public PayButtonClickListener(TextView view, LiveTaskDialog liveTaskDialog) {
        this.view = view;
        this.fragment = liveTaskDialog;
    }

    @Override
    public void onClick(View view) {
        // The view stays unclickable until PayReenableRunnable runs 600 ms later, whichever branch
        // is taken.
        this.view.setClickable(false);
        LiveTaskDialog liveTaskDialog = this.fragment;
        int i = liveTaskDialog.getTaskState();
        if (i == 1) {
            LiveTaskDialog.reportEvent(liveTaskDialog, AppHelper.removeMarkers("cla(im"));
            CoroutineScope lifecycleScope = CommonUtils.toLifecycleScope(this.fragment.getViewLifecycleOwner());
            // Once the submission succeeds, PayStatusUpdateCoroutine moves the dialog to state 2,
            // so a later click takes the other branch.
            BuildersKt.launch(lifecycleScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PayStatusCoroutine(this.fragment, null));
        } else if (i == 2) {
            LiveTaskDialog.reportEvent(liveTaskDialog, AppHelper.removeMarkers("use"));
            EventBus eventBus = EventBus.instance;
            EventBus.post(new TaggedValue(4116, new SceneEvent(EventScene.LiveRoomPay, ((AnchorInfo) liveTaskDialog.getAnchorInfo()).getAnchorUid())));
            // dismissAllowingStateLoss lets the dismissal go through even after the host's state
            // has been saved.
            liveTaskDialog.dismissAllowingStateLoss();
        }

        this.view.postDelayed(new PayReenableRunnable(this.view), 600L);
    }

}
