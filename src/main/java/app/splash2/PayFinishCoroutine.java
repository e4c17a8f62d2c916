package app.splash2;

import app.coroutine2.PayLauncher;
import app.game.ui.PayResultActivity;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import Async.CoroutineScope;
import CoroutineIntrinsics.CoroutineSingletons;
import Coroutines.Continuation2;
import Coroutines2.SuspendLambda;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;

/**
 * Runs on the main dispatcher as launched by PayResultCoroutine. Success closes the activity;
 * failure reopens the payment fragment with the same scene, target uid and extra info.
 */
public final class PayFinishCoroutine extends SuspendLambda implements Function2 {
    public final boolean paySucceeded;
    public final PayResultActivity _this$0;

    public PayFinishCoroutine(boolean z, PayResultActivity payResultActivity, Continuation2<? super PayFinishCoroutine> continuation2) {
        super(2, (Continuation2) continuation2);
        this.paySucceeded = z;
        this._this$0 = payResultActivity;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation2) {
        return (Continuation2<Unit>) (Continuation2) new PayFinishCoroutine(this.paySucceeded, this._this$0, (Continuation2) continuation2);
    }

    @Override // Functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PayFinishCoroutine) (Object) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the activity is touched.
        ResultKt.throwOnFailure(obj);
        if (this.paySucceeded) {
            // Returning here ensures no payment fragment appears after a successful payment.
            this._this$0.finish();
            return Unit.INSTANCE;
        }
        PayResultActivity payResultActivity = this._this$0;
        EventScene eventScene = payResultActivity.getEventScene();
        // Unlike PayResultCoroutine, a null uid is passed on here unchanged.
        String str = (String) payResultActivity.lazyTargetUid.getValue();
        PayResultActivity payResultActivity2 = this._this$0;
        PayExtraInfo payExtraInfo = payResultActivity2.payExtraInfo;
        if (payExtraInfo == null) {
            payExtraInfo = null;
        }
        PayLauncher.showPayFragment(payResultActivity2, eventScene, str, payExtraInfo);
        return Unit.INSTANCE;
    }
}
