/*
 * Waits for the first ApiResponse of a flow and turns it into a Result2 holding the body as
 * ToolboxSwitchList, plus the response's sequenceId and headers. invoke builds a fresh instance
 * through create and runs invokeSuspend; label tells that method whether to start FlowKt.first (0)
 * or to read its outcome after suspension (1). Any Exception from collection, resumption or the
 * cast goes to LogUtil.logError, whose return value becomes the result.
 */
package app.live.remote;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.chat.api.LogUtil;
import app.live.proto.ToolboxSwitchList;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SummaryFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends ToolboxSwitchList>>, Object> {
    /**
     * Step counter for invokeSuspend: 0 before collecting and 1 after first has been called.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public SummaryFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SummaryFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends ToolboxSwitchList>> continuation) {
        // The actual run happens on the copy from create, which starts at label 0 with the same
        // $flow.
        return ((SummaryFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // Failures while resuming, collecting or unwrapping end in the error result below.
        failure: {
            if (i != 0) {
                if (i != 1) {
                    // Thrown when label is neither 0 nor 1, since neither step applies.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // A failed outcome delivered on resumption is rethrown here so that it is
                    // caught into the error result.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Set ahead of the call so that resuming after a suspension goes to the
                    // unwrapping step.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // The marker is passed up; the ApiResponse comes back on the next entry with
                    // label 1.
                    if (obj == suspendCoroutineUninterceptedOrReturn) {
                        return suspendCoroutineUninterceptedOrReturn;
                    }
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            }
            try {
                ApiResponse apiResponse = (ApiResponse) obj;
                // A body that is not a ToolboxSwitchList throws ClassCastException, caught below;
                // an empty flow has already failed in first with NoSuchElementException.
                ToolboxSwitchList toolboxSwitchList = (ToolboxSwitchList) apiResponse.body;
                return new app.result.Success(toolboxSwitchList, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Single exit for all caught Exceptions, which returns whatever logError returns.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
