/*
 * Runs as the coroutine block that FetcherImpl.fetchDetail passes to withContext. It awaits the
 * first ApiResponse of a GuideInfoResponse flow and returns the body with the response's
 * sequenceId and headers in a Success. invokeSuspend is a label-driven state machine, so one
 * instance can be resumed after first suspends. invoke runs a fresh instance from create, and any
 * Exception caught is passed to LogUtil.logError, whose return value is used as the result.
 */
package app.fetch;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;
import guide2.GuideInfoResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ListContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<GuideInfoResponse>>, Object> {
    public int label;
    @SuppressWarnings("SpellCheckingInspection")
    public final Flow<ApiResponse<GuideInfoResponse>> flow;

    public ListContinuation(
            @SuppressWarnings("SpellCheckingInspection") Flow<ApiResponse<GuideInfoResponse>> flow,
            Continuation completion
    ) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // label 0: first run, label 1: resumed with the first emission of the flow
        Object fetched;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);

                try {
                    Flow<ApiResponse<GuideInfoResponse>> source = this.flow;
                    // Recorded before first is called so that a suspended call resumes in case 1
                    // with the emitted value instead of restarting the flow.
                    label = 1;
                    // first stops collection after one element. An empty flow makes it throw
                    // NoSuchElementException, which ends in logError rather than a Success.
                    fetched = FlowKt.first(source, this);
                    if (fetched == suspended) {
                        return suspended;
                    }
                    break;
                } catch (Exception error) {
                    String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
                }
            case 1:
                try {
                    // Rethrows a failure delivered on resumption so it reaches the same logError
                    // path as a failure during the first call.
                    ResultKt.throwOnFailure(result);
                    fetched = result;
                    break;
                } catch (Exception error) {
                    String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
                }
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            ApiResponse response = (ApiResponse) fetched;
            // A body of any other type fails this cast, and the catch returns logError's value
            // instead of a Success.
            GuideInfoResponse payload = (GuideInfoResponse) response.body;
            return new Success(payload, response.sequenceId, response.headers);
        } catch (Exception error) {
            String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
        }
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Gives each invoke its own instance sharing the flow, so label begins at 0; the value
        // argument is unused.
        Continuation continuation = new ListContinuation(this.flow, completion);
        return continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Result2<GuideInfoResponse>> completion) {
        return ((ListContinuation) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
