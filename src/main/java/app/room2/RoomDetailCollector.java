/*
 * Coroutine body that waits for the first ApiResponse of an ActivationPopup flow. It converts the
 * popup with RoomDetailMapperKt.toRoomDetail into an ActivationGiftbag and returns it in a Success
 * with the response's sequenceId and headers. RoomRepositoryImpl.fetchRoomDetail launches it
 * through withContext. invokeSuspend runs once to start first, and again with label 1 if that call
 * suspended. Exceptions from reading, casting or mapping go to LogUtil.logError, whose return
 * value is the result.
 */
package app.room2;

import activation.giftbag.ActivationPopup;
import app.chat.api.LogUtil;
import app.gift.model.ActivationGiftbag;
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

public final class RoomDetailCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * The flow to read. It is shared by every instance that create makes from this one.
     */
    public final Flow $flow;

    public RoomDetailCollector(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomDetailCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomDetailCollector) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // On resume, a failed read is rethrown here and captured as error.
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                // This runs before the try, so a failure handed in at the start escapes instead of
                // being logged.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.$flow;
                    this.label = 1;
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
                ApiResponse resp = (ApiResponse) result;
                // The catch below covers any exception from the mapper, so a malformed popup
                // becomes a logged error instead of propagating.
                ActivationGiftbag roomDetail = RoomDetailMapperKt.toRoomDetail((ActivationPopup) resp.body);
                return new Success<>(roomDetail, resp.sequenceId, resp.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
