/*
 * Coroutine body tied to a PrivateRoomCallDialog that starts the recharge flow. It looks up
 * RechargeRewardLauncher and calls launch with the dialog's context, the PrivateRoomBottom event
 * scene and a default PayExtraInfo. It completes with Unit once launch returns or resumes. The
 * value from launch is only compared with the suspended marker and is otherwise dropped.
 */
package app.privateroom2;

import android.content.Context;

import app.live.api.RechargeRewardLauncher;
import app.locator.Services;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PayDialogLauncher extends SuspendLambda implements Function2<Object, Object, Object> {

    public int stage;
    public final PrivateRoomCallDialog host;

    public PayDialogLauncher(PrivateRoomCallDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.host = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PayDialogLauncher(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PayDialogLauncher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        if (i != 0) {
            // Any stage other than 0 or 1 throws IllegalStateException.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            RechargeRewardLauncher rechargeRewardLauncher = (RechargeRewardLauncher) Services.requireService(RechargeRewardLauncher.class);
            // The context is read when the body starts running, not when the launcher object was
            // created.
            Context requireContext = this.host.requireContext();
            // The PrivateRoomBottom scene tells the recharge launcher which entry point opened it.
            EventScene eventScene = EventScene.PrivateRoomBottom;
            // Every field left at its default value
            PayExtraInfo payExtraInfo = new PayExtraInfo();
            // stage becomes 1 before launch, so a resumed run only rethrows a failure and falls
            // through to Unit.
            this.stage = 1;
            if (rechargeRewardLauncher.launch(requireContext, eventScene, payExtraInfo, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Unit is returned on both the direct and the resumed path, and nothing from launch is
        // passed on.
        return Unit.INSTANCE;
    }
}
