/*
 * Shows the reward count dialog as a suspending step of GlobalDialogQueue. It builds the dialog
 * from a RewardNumCmd, suspends until the dialog closes and returns true or false through a
 * cancellable continuation. Dismissal resumes the caller through LogAndResumeOnDismissListener,
 * and cancelling the coroutine closes a dialog that is still showing. If the activity is
 * finishing, the caller is resumed with false at once.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import kotlin.coroutines.Continuation;

import app.storage.ActivityUtils;
import app.analytics3.EventTracker;
import kotlinx.coroutines.CancellableContinuationImpl;
import com.alnera.video.vibe.R;
import app.live.command.RewardNumCmd;
import app.ui10.ViewUtilsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.audio2.DialogFactory;
import app.audio2.ResourceUtils;

public final class RewardDialogPresenter implements GlobalDialogQueue.DialogShower {

    public static final RewardDialogPresenter INSTANCE = new RewardDialogPresenter();

    @Override
    public final Object show(FragmentActivity activity, Object dialogData, Continuation<? super Boolean> continuation) {
        // dialogData arrives untyped from the queue and must be a RewardNumCmd, or this cast
        // throws.
        RewardNumCmd cmd = (RewardNumCmd) dialogData;
        CancellableContinuationImpl cancellableContinuation =
                new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // initCancellability links the continuation to the caller's Job before the cancellation
        // handler below is attached.
        cancellableContinuation.initCancellability();
        GuideDialogHelper.pendingDismiss = false;
        View rootView = activity.getLayoutInflater().inflate(R.layout.d_v, null);
        LtrDialog ltrDialog = DialogFactory.createCustomDialog(activity, rootView,
                false, false, false, false, false, false, 0.0F, 508);
        ltrDialog.setCanceledOnTouchOutside(true);
        TextView tvConfirm = rootView.findViewById(R.id.gjp);
        TextView tvRewardCount = rootView.findViewById(R.id.gal);
        String rewardText = ResourceUtils.getString(R.string.vf_) +
                AppHelper.removeMarkers(" x") + cmd.getNum();
        tvRewardCount.setText(rewardText);
        ViewUtilsKt.setClickListener(tvConfirm,
                new ActivityLaunchClickListener(activity, ltrDialog));
        ltrDialog.setOnDismissListener(new LogAndResumeOnDismissListener(cancellableContinuation));
        cancellableContinuation.invokeOnCancellation(new CloseIfShowingAction(ltrDialog));
        if (!ActivityUtils.isFinishingOrDestroyed(activity)) {
            EventTracker.logFreeCallPopup(AppHelper.removeMarkers("sho(w"));
            ltrDialog.show();
        } else if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(Boolean.FALSE);
        }
        // getResult returns the suspension marker while the dialog is open, or the Boolean already
        // resumed in the finishing case. Either value goes straight back to the caller.
        Object result = cancellableContinuation.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
