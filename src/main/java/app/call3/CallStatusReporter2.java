/*
 * Coroutine body that sends one call status report through CallApi.reportFakeCall with its five
 * captured values, then logs whether the response reports success. The step field holds the resume
 * point: 0 before the request and 1 after it has suspended. Exceptions from the service lookup,
 * the request, or reading the response are caught, and the coroutine returns Unit, so a failed
 * report does not reach the caller.
 */
package app.call3;

import app.api3.CallApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CallStatusReporter2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 on first entry, 1 once reportFakeCall has been called. Any other value on
     * entry throws IllegalStateException.
     */
    public int step;
    public final String callId;
    public final String number;
    public final String reason;
    public final int duration;
    public final String extra;

    public CallStatusReporter2(String callId, String number, String reason, int duration, String extra, Continuation<? super CallStatusReporter2> continuation) {
        super(2, (Continuation) continuation);
        this.callId = callId;
        this.number = number;
        this.reason = reason;
        this.duration = duration;
        this.extra = extra;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance over the same captured values, so each launch starts at step 0.
        return (Continuation<Unit>) (Continuation) new CallStatusReporter2(this.callId, this.number, this.reason, this.duration, this.extra, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once with Unit as its input; on step 0 that input is only checked for
        // failure.
        return ((CallStatusReporter2) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.step;
        if (i != 0) {
            if (i == 1) {
                try {
                    // On resume, obj holds the request's result. A failure result is rethrown here
                    // and swallowed, so nothing is logged for it.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception unused) {
                    return Unit.INSTANCE;
                }
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            try {
                CallApi callApi = ServiceFactory.getService(CallApi.class, true, true);
                String callId = this.callId;
                String number = this.number;
                String reason = this.reason;
                int duration = this.duration;
                String extra = this.extra;
                // step is set before the call so that, if the call suspends, the later resume
                // enters the step 1 branch instead of sending again.
                this.step = 1;
                obj = callApi.reportFakeCall(callId, number, reason, duration, extra, this);
                // The suspended marker means the response will arrive through a later
                // invokeSuspend call, with step already set to 1.
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Exception e) {
                return Unit.INSTANCE;
            }
        }
        try {
            // Both branches log under the same tag, and only the message depends on isSuccess. A
            // failed cast or a null response is caught below.
            if (((BaseResponse) obj).isSuccess()) {
                Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("fak(e c)all* no+t f,ini-sh .rep/ort0 su1c"));
            } else {
                Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("fak(e c)all* no+t f,ini-sh .rep/ort0 fa1il "));
            }
        } catch (Exception e2) {
            // a failed status report is ignored
        }
        return Unit.INSTANCE;
    }
}
