/*
 * Runs as the coroutine block behind ApiImpl.fetchSummary. It awaits the first ApiResponse of the
 * free-times flow and converts its ImFreeTimesResponse body into a FreeTimesState. That state is
 * returned in a Success with the response's sequenceId and headers. invokeSuspend is a
 * label-driven state machine so the instance can be resumed after first suspends, and invoke runs
 * a fresh instance built by create. Exceptions while awaiting, resuming or converting go to
 * LogUtil.logError, whose return value becomes the result.
 */
package app.service.account;

import app.chat.api.LogUtil;
import app.im.ImFreeTimesExhaustedType;
import app.im.data.ImFreeTimesResponse;
import app.net3.ApiResponse;
import app.result.Result2;
import app.result.Success;
import app.session.ExhaustedLevel;
import app.session.FreeTimesState;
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

public final class FreeTimesMapper extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<FreeTimesState>>, Object> {
    /**
     * Resume state: 0 before the flow is awaited, 1 once resumed with its emission. Any other
     * value reaches the default branch and throws.
     */
    public int label;
    @SuppressWarnings("SpellCheckingInspection")
    public final Flow<ApiResponse> flow;

    public FreeTimesMapper(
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
                    // Must be set before first runs, so a suspended call comes back into case 1
                    // instead of collecting the flow again.
                    label = 1;
                    // first ends collection after one element. A flow that completes empty throws
                    // NoSuchElementException, which is caught and logged.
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
                    // A failure delivered on resumption is rethrown here, so it takes the same
                    // logError path as other errors.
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
            // A body of another type, or a null exhausted type below, throws inside this try and
            // yields logError's value instead of a Success.
            ImFreeTimesResponse body = (ImFreeTimesResponse) response.body;
            ImFreeTimesExhaustedType exhaustedType = body.getFreeTimesExhausted();
            int value = exhaustedType.getValue();
            ExhaustedLevel state;
            // Maps the wire value to an ExhaustedLevel: 0 gives NONE, 1 gives LOCK and 2 gives
            // RECHARGE_POPUP. For example, a value of 2 yields
            // IM_FREE_TIMES_EXHAUSTED_RECHARGE_POPUP, while 3 leaves state null.
            if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        state = null;
                    } else {
                        state = ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_RECHARGE_POPUP;
                    }
                } else {
                    state = ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_LOCK;
                }
            } else {
                state = ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_NONE;
            }
            // unknown values fall back to the first enum entry
            ExhaustedLevel exhaustedState = state == null ? ExhaustedLevel.values()[0] : state;
            // The free count is copied unchanged with no range check, so zero or negative counts
            // reach FreeTimesState as they are.
            int freeTimes = body.getFreeImTimes();
            FreeTimesState entry = new FreeTimesState(exhaustedState, freeTimes);
            return new Success(entry, response.sequenceId, response.headers);
        } catch (Exception error) {
            String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
        }
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each invoke gets its own instance sharing the flow, with label starting at 0; the value
        // argument is unused.
        Continuation continuation = new FreeTimesMapper(this.flow, completion);
        return continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Result2<FreeTimesState>> completion) {
        return ((FreeTimesMapper) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
