/*
 * Runs one coroutine that waits for the first ApiResponse of a flow and returns its mapped body in
 * a Success with the response's sequenceId and headers. RoomRepositoryImpl.fetchCategories creates
 * it with a null continuation and passes it to withContext, which calls create and invoke to start
 * it. invokeSuspend is a two-state machine: state 0 starts the read and state 1 resumes it.
 * Exceptions from reading or mapping go to LogUtil.logError, and that call's return value becomes
 * the coroutine's result.
 */
package app.room2;

import app.chat.api.LogUtil;
import app.gift.ExtraGiftSpecieInfo2;
import app.gift.ExtraGiftSpecieResponse;
import app.gift.model.GiftSpecieStats;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Single-use collector for fetchCategories. It maps the first response's extra gift specie into
 * GiftSpecieStats.
 */
public final class CategoriesCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point. It is 0 before the flow is read and 1 while waiting on first; any other value
     * is rejected.
     */
    public int label;
    public final Flow $flow;

    public CategoriesCollector(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each start gets a fresh instance that shares the same flow, so its label begins at 0.
        return (Continuation<Unit>) (Continuation) new CategoriesCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Starts the coroutine by running the state machine with Unit as the first result.
        return ((CategoriesCollector) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Takes the first response of the flow and maps its body; any failure is logged and returned instead.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Exception error;
        attempt: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // On resume, the outcome of first arrives here. A stored failure is rethrown
                    // and then logged.
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                // This runs outside the try, so a failure handed in on the first call is thrown to
                // the caller instead of being logged.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.$flow;
                    // Set before suspending so that the resumed call takes the label 1 branch.
                    this.label = 1;
                    // Throws NoSuchElementException if the flow completes without emitting. The
                    // catch below logs it.
                    result = FlowKt.first(flow, this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            }
            try {
                ApiResponse it = (ApiResponse) result;
                ExtraGiftSpecieInfo2 extraGiftSpecie = ((ExtraGiftSpecieResponse) it.body).getExtraGiftSpecie();
                // A response with no extra gift specie gives a Success holding null, not an error.
                GiftSpecieStats roomInfo = extraGiftSpecie != null ? GiftMapperKt.toRoomInfo(extraGiftSpecie) : null;
                return new Success<>(roomInfo, it.sequenceId, it.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
