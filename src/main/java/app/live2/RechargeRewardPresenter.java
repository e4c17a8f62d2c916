/*
 * Implements RechargeRewardLauncher in two ways. launch delegates payment to PayLauncher.startPay
 * with a null third argument. showRewardDialog shows a RechargeRewardDialog carrying the reward
 * info as a Parcelable argument under a fixed key and tag.
 */
package app.live2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.live.data.RechargeRewardInfo;

import app.live.api.RechargeRewardLauncher;

import app.coroutine2.PayLauncher;

import pay.dialog.RechargeRewardDialog;

import app.text.AppHelper;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class RechargeRewardPresenter implements RechargeRewardLauncher {

    @Override
    public final Object launch(Context context, EventScene eventScene,
                               PayExtraInfo payExtraInfo, Continuation continuation2) {
        Object objStartPay = PayLauncher.startPay(context, eventScene, null, payExtraInfo, continuation2);
        // COROUTINE_SUSPENDED is passed through so the caller suspends until the payment flow
        // resumes it; any immediate result is reported as Unit.
        return objStartPay == CoroutineSingletons.COROUTINE_SUSPENDED ? objStartPay : Unit.INSTANCE;
    }

    @Override
    public final void showRewardDialog(FragmentManager fragmentManager, RechargeRewardInfo rechargeRewardInfo) {
        RechargeRewardDialog rechargeRewardDialog = new RechargeRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppHelper.removeMarkers("rew(ard)_in*fo"), rechargeRewardInfo);
        // Arguments set through setArguments are kept by the fragment framework when the dialog is
        // recreated, unlike fields set on the instance.
        rechargeRewardDialog.setArguments(bundle);
        rechargeRewardDialog.show(fragmentManager, AppHelper.removeMarkers("Rec(har)geR*ewa+rdD,ial-ogF.rag/men0t"));
    }
}
