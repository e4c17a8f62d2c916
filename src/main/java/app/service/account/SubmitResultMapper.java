/*
 * Runs as the coroutine block behind ProfileSubmitter.submit. It awaits the first ApiResponse of
 * the send flow and returns its MessageIdResponse's message id in a Success with the response's
 * sequenceId and headers. invokeSuspend is a label-driven state machine that can be resumed after
 * first suspends, and invoke runs a fresh instance built by create. Any Exception while awaiting,
 * resuming or reading the body goes to LogUtil.logError, whose return value becomes the result.
 */
package app.service.account;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.privateroom3.MessageIdResponse;
import kotlin.Result;
import app.result.Success;
import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SubmitResultMapper extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result<String>>, Object> {
    public int label;
    @SuppressWarnings("SpellCheckingInspection")
    public final Flow<ApiResponse> flow;

    public SubmitResultMapper(
            @SuppressWarnings("SpellCheckingInspection") Flow<ApiResponse> flow,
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
                    Flow<ApiResponse> source = this.flow;
                    // Set before first so that a suspended call resumes in case 1 instead of
                    // collecting the flow again.
                    label = 1;
                    // first stops collecting after one element. A flow that completes empty throws
                    // NoSuchElementException, which is logged through the catch.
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
                    // Rethrows a failure delivered on resumption so it takes the same logError
                    // path.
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
            // A body that is not a MessageIdResponse fails the cast, and the call returns
            // logError's value instead of a Success.
            String payload = ((MessageIdResponse) response.body).getMessage_id();
            return new Success(payload, response.sequenceId, response.headers);
        } catch (Exception error) {
            String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
        }
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each invoke gets its own instance sharing the flow, starting at label 0; the value
        // argument is unused.
        Continuation continuation = new SubmitResultMapper(this.flow, completion);
        return continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Result<String>> completion) {
        return ((SubmitResultMapper) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
