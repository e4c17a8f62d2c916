/*
 * Finishes a payment result screen on success, or reopens the pay fragment for the same scene when
 * the payment did not succeed. It runs as a Kotlin suspend lambda with no suspension point, so one
 * call to invokeSuspend completes it.
 */
package app.splash2;

import app.coroutine2.PayLauncher;
import app.game.ui.PayResultActivity;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PayFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Outcome handed in by PayResultCoroutine from its payment query.
     */
    public final boolean paySucceeded;
    public final PayResultActivity _this$0;

    public PayFinishCoroutine(boolean z, PayResultActivity payResultActivity, Continuation<? super PayFinishCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.paySucceeded = z;
        this._this$0 = payResultActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Builds a fresh instance with the same outcome and activity, bound to the new
        // continuation, so each launch has its own coroutine state.
        return (Continuation<Unit>) (Continuation) new PayFinishCoroutine(this.paySucceeded, this._this$0, (Continuation) continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PayFinishCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value before any UI work is done.
        ResultKt.throwOnFailure(obj);
        if (this.paySucceeded) {
            this._this$0.finish();
            return Unit.INSTANCE;
        }
        PayResultActivity payResultActivity = this._this$0;
        EventScene eventScene = payResultActivity.getEventScene();
        // The tab name is passed through even when null, unlike PayResultCoroutine, which replaces
        // a null tab before querying.
        String str = payResultActivity.getSmarttabFragment();
        PayResultActivity payResultActivity2 = this._this$0;
        PayExtraInfo payExtraInfo = payResultActivity2.getExtraInfo();
        if (payExtraInfo == null) {
            payExtraInfo = null;
        }
        PayLauncher.showPayFragment(payResultActivity2, eventScene, str, payExtraInfo);
        return Unit.INSTANCE;
    }
}
