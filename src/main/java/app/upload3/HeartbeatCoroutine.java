package app.upload3;

import app.call.api.CallService;
import app.call.api.ConfigHolder;
import app.log.LogFormat;
import app.privateroom3.TryOutboundCallResult;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fetches the call config, then logs whether the result was a Success and the failed reason it
 * carries.
 */
public final class HeartbeatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public HeartbeatCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HeartbeatCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HeartbeatCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * label is the resume point. 0 starts the fetch, 1 resumes with its result, and any other
     * value throws.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                CallService service = (CallService) ConfigHolder.INSTANCE.getLazyInstance().getValue();
                // Set before the call so that a suspended fetch resumes in case 1.
                label = 1;
                result = service.fetchCallConfig(this);
                if (result == suspended) return suspended;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Result2 apiResult = (Result2) result;
        String tag = AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r");
        StringBuilder message = new StringBuilder()
                .append(AppHelper.removeMarkers("res(ult):"))
                .append(apiResult instanceof Success)
                .append(AppHelper.removeMarkers(",re(aso)n:"));
        // A null value gives a null reason instead of failing.
        TryOutboundCallResult callResult = (TryOutboundCallResult) apiResult.getValue();
        LogFormat.appendAndLog(message, callResult != null ? callResult.getFailed_reason() : null, tag);
        return Unit.INSTANCE;
    }
}
