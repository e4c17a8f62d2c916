/*
 * Asks the payment service for a payment's outcome, then acts on that outcome on the main thread
 * through PayFinishCoroutine. The invokeSuspend method is a state machine keyed by label: state 0
 * starts the query, state 1 resumes with its result, and state 2 resumes after the main-thread
 * step. Each resumption therefore picks up right after the last suspension.
 */
package app.splash2;

import app.game.ui.PayResultActivity;
import app.locator.ResourceHelper;
import app.pay4.PaymentService;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;

public final class PayResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine; it is set before each suspending call, so the next
     * invokeSuspend enters the matching branch.
     */
    public int label;
    public final PayResultActivity _this$0;

    public PayResultCoroutine(PayResultActivity payResultActivity, Continuation<? super PayResultCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this._this$0 = payResultActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Each launch gets a new instance, so label starts at 0 whatever earlier runs did.
        return (Continuation<Unit>) (Continuation) new PayResultCoroutine(_this$0, (Continuation) continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PayResultCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            PaymentService paymentService = (PaymentService) ResourceHelper.requireService(PaymentService.class);
            EventScene eventScene = _this$0.getEventScene();
            String str = _this$0.getSmarttabFragment();
            // A null tab is replaced by the removeMarkers result before it reaches the service.
            if (str == null) {
                str = AppHelper.removeMarkers("");
            }
            PayResultActivity payResultActivity = _this$0;
            PayExtraInfo payExtraInfo = payResultActivity.getExtraInfo();
            if (payExtraInfo == null) {
                payExtraInfo = null;
            }
            // Label moves to 1 before the query, so a resume after suspension lands in the state 1
            // branch; if the query suspends, COROUTINE_SUSPENDED is returned to the caller.
            this.label = 1;
            obj = paymentService.queryPayResult(payResultActivity, eventScene, str, payExtraInfo, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            // When resumed with the query result, a failure is rethrown; otherwise control falls
            // through to the outcome handling below, with obj holding that result.
            ResultKt.throwOnFailure(obj);
        } else if (i != 2) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        // The query result must be a Boolean; it decides whether PayFinishCoroutine finishes the
        // activity or reopens the pay fragment.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Dispatchers dispatcherType = Dispatchers.INSTANCE;
        CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
        PayFinishCoroutine payFinishCoroutine = new PayFinishCoroutine(booleanValue, _this$0, null);
        this.label = 2;
        // PayFinishCoroutine runs under the main dispatcher because it finishes the activity or
        // shows a fragment; label 2 makes the resume after it simply return Unit.
        if (BuildersKt.withContext(mainDispatcher, payFinishCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
