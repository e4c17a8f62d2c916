package app.splash2;

import app.game.ui.PayResultActivity;
import app.locator.ResourceHelper;
import app.pay4.PaymentService;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import Async.CoroutineContextHolder;
import Async.CoroutineLauncher;
import Async.CoroutineScope;
import Async.Dispatchers;
import AsyncMain.MainDispatcher;
import CoroutineIntrinsics.CoroutineSingletons;
import Coroutines.Continuation2;
import Coroutines2.SuspendLambda;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;
import Scheduling.DispatcherType;

/**
 * Suspend body kept as a label state machine: 0 queries the payment result, 1 resumes with that
 * Boolean and launches PayFinishCoroutine on the main dispatcher, 2 returns once that launch
 * completes.
 */
public final class PayResultCoroutine extends SuspendLambda implements Function2 {
    public int label;
    public final PayResultActivity _this$0;

    public PayResultCoroutine(PayResultActivity payResultActivity, Continuation2<? super PayResultCoroutine> continuation2) {
        super(2, (Continuation2) continuation2);
        this._this$0 = payResultActivity;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation2) {
        return (Continuation2<Unit>) (Continuation2) new PayResultCoroutine(_this$0, (Continuation2) continuation2);
    }

    @Override // Functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PayResultCoroutine) (Object) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Returning this marker tells the caller the body has suspended; it is resumed later
        // through invokeSuspend with the saved label.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            PaymentService paymentService = (PaymentService) ResourceHelper.requireService(PaymentService.class);
            EventScene eventScene = _this$0.getEventScene();
            String str = (String) _this$0.lazyTargetUid.getValue();
            // A missing target uid is replaced by the removeMarkers result rather than passed on
            // as null.
            if (str == null) {
                str = AppHelper.removeMarkers("");
            }
            PayResultActivity payResultActivity = _this$0;
            PayExtraInfo payExtraInfo = payResultActivity.payExtraInfo;
            if (payExtraInfo == null) {
                payExtraInfo = null;
            }
            // The label must be set before the suspending call, so a resume lands in the label-1
            // branch instead of querying again.
            this.label = 1;
            obj = paymentService.queryPayResult(payResultActivity, eventScene, str, payExtraInfo, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        } else if (i != 2) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        // The query must yield a Boolean; anything else fails the cast and null fails the
        // unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        DispatcherType dispatcherType = Dispatchers.INSTANCE;
        CoroutineContextHolder mainDispatcher = MainDispatcher.instance;
        PayFinishCoroutine payFinishCoroutine = new PayFinishCoroutine(booleanValue, _this$0, null);
        // Set before launching so that, if this suspends, the resume only returns Unit.
        this.label = 2;
        if (CoroutineLauncher.launch(mainDispatcher, payFinishCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
