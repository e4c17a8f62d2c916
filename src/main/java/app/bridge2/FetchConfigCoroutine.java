/*
 * Suspending block that takes the first element of a Flow, casts it to ApiResponse and returns a
 * Success holding its body, sequenceId and headers. It is a two-state machine: label 0 starts
 * FlowKt.first and label 1 resumes with its value. A failure in either state, or while building
 * the Success, breaks out of the labelled block into one shared handler. That handler rethrows
 * cancellation and passes everything else to LogUtil.logError.
 */
package app.bridge2;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.StringDecoder.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Flow $flow;
    /**
     * Resume point: 0 before FlowKt.first is called and 1 while waiting on it. Any other value
     * hits the IllegalStateException branch.
     */
    public int label;

    public FetchConfigCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies the Flow into a fresh instance bound to the new completion, so each run starts
        // with its own label at 0.
        return (Continuation<Unit>) (Continuation) new FetchConfigCoroutine(this.$flow, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance for this scope and continuation, then starts its body with Unit
        // as the resumed value.
        return ((FetchConfigCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Exception e;
        failed: {
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // On resume, a failed Result from FlowKt.first is rethrown here, so it reaches
                    // the shared handler just like a failure thrown directly by the call.
                    ResultKt.throwOnFailure($result);
                } catch (Exception e3) {
                    e = e3;
                    break failed;
                }
            } else {
                ResultKt.throwOnFailure($result);
                try {
                    Flow flow = this.$flow;
                    // Set before calling first, so that a later resume enters the label 1 branch
                    // and not the start branch.
                    this.label = 1;
                    $result = FlowKt.first(flow, this);
                    // If the flow has not produced a value yet, the marker is passed up the stack.
                    // This method is called again later with the element.
                    if ($result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } catch (Exception e2) {
                    e = e2;
                    break failed;
                }
            }
            try {
                // Reached in two cases: directly, when first returns without suspending, and after
                // a resume under label 1.
                ApiResponse it = (ApiResponse) $result;
                return new Success(it.body, it.sequenceId, it.headers);
            } catch (Exception e4) {
                e = e4;
            }
        }
        // Cancellation is rethrown rather than logged, so the enclosing withContext ends by
        // cancelling and not with a logged result.
        if (e instanceof CancellationException) {
            throw (CancellationException) e;
        }
        // Any other Exception ends here, including NoSuchElementException from an empty flow or a failed
        // cast. The caller then gets the logError result instead of a Success.
        String TAG = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), e, TAG, e);
    }
}
