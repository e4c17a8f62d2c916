/*
 * Awaits the first ApiResponse of the given flow and produces a Result2 whose value is the body
 * cast to TicketInfo2, tagged with the response's sequenceId and headers. Each invoke runs a new
 * instance from create, whose invokeSuspend steps through label 0 (start FlowKt.first) and label 1
 * (resume with its outcome). Every Exception from those steps or from the cast ends in
 * LogUtil.logError, which provides the return value.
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
import app.live.proto.TicketInfo2;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FilterFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends TicketInfo2>>, Object> {
    /**
     * State of this instance's run: 0 means not yet collecting, and 1 means waiting on, or resumed
     * from, FlowKt.first.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public FilterFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FilterFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends TicketInfo2>> continuation) {
        // The instance invoke is called on only acts as a template; the work happens on the copy
        // from create.
        return ((FilterFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // Only labels 0 and 1 are valid; any other value throws IllegalStateException.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // On resumption obj is the outcome of first; a failure is turned into an
                    // Exception here and logged below.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Updating label before the call keeps a resumption from starting collection
                    // again.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // Returning the marker tells the caller to wait; the response comes back
                    // through the next invokeSuspend with label 1.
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
                // A body of another type throws ClassCastException, caught below; a null body
                // passes and ends up in the Success.
                TicketInfo2 ticketInfo2 = (TicketInfo2) apiResponse.body;
                return new app.result.Success(ticketInfo2, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached from all three catch blocks with the caught Exception.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
