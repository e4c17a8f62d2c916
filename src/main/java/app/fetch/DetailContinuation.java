/*
 * Runs as the coroutine block that FetcherImpl.fetchStatus passes to withContext. It awaits the
 * first ApiResponse of an EmptyResponse flow and returns that response's body, sequenceId and
 * headers wrapped in a Success. invokeSuspend is a state machine keyed on label, so the same
 * instance can be re-entered after the flow suspends. invoke runs a fresh instance built by
 * create, and any Exception caught along the way is handed to LogUtil.logError, whose return value
 * becomes the block's result.
 */
package app.fetch;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;
import guide2.EmptyResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DetailContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<EmptyResponse>>, Object> {
    public int label;
    @SuppressWarnings("SpellCheckingInspection")
    public final Flow<ApiResponse<EmptyResponse>> flow;

    public DetailContinuation(
            @SuppressWarnings("SpellCheckingInspection") Flow<ApiResponse<EmptyResponse>> flow,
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
                    Flow<ApiResponse<EmptyResponse>> source = this.flow;
                    // Set before calling first so that, if first suspends, the resumed call enters
                    // case 1 instead of collecting the flow a second time.
                    label = 1;
                    // first returns the first element and stops collecting. A flow that completes
                    // without emitting makes it throw NoSuchElementException, which the catch
                    // hands to logError.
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
                    // A resumption that carries a failure, such as an error raised by the flow, is
                    // rethrown here and logged like the other failures.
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
            // If body is not an EmptyResponse, the cast throws ClassCastException, and the catch
            // returns logError's value instead of a Success.
            EmptyResponse payload = (EmptyResponse) response.body;
            return new Success(payload, response.sequenceId, response.headers);
        } catch (Exception error) {
            String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
        }
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument (the scope) is ignored. Each run gets its own instance sharing the
        // flow, so label starts at 0 on every invoke.
        Continuation continuation = new DetailContinuation(this.flow, completion);
        return continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Result2<EmptyResponse>> completion) {
        return ((DetailContinuation) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
