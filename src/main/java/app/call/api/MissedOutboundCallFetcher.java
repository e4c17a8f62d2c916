/*
 * Awaits the first ApiResponse of the given Flow and copies its ShowModelProfile body into a
 * ShowMissedOutboundCallModel, which it returns wrapped in a Success with the response's sequence
 * id and headers. The await runs as a two-state machine that can suspend once. Exceptions from the
 * await, the resumption, the casts or the field copy are logged and returned as a Failure.
 */
package app.call.api;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.privateroom3.ShowModelProfile;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MissedOutboundCallFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Flow flow;
    /**
     * 0 before first is called and 1 after it; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    public int label;

    public MissedOutboundCallFetcher(Flow flow, Continuation completion) {
        super(2, completion);

        this.flow = flow;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope value is ignored, and the new instance shares the same Flow.
        return (Continuation<Unit>) (Continuation) new MissedOutboundCallFetcher(flow, completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((MissedOutboundCallFetcher) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        Object coroutineStart = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                try {
                    // Advanced before the await so that a suspended first resumes into case 1
                    // without collecting the Flow again.
                    this.label = 1;
                    $result = FlowKt.first(this.flow, this);
                    if ($result == coroutineStart) {
                        return coroutineStart;
                    }
                } catch (Exception exception) {
                    // Catches a synchronous failure of first, such as NoSuchElementException when
                    // the Flow completes without emitting.
                    return LogUtil.logError("err(or=", new StringBuilder(), exception, AppHelper.removeMarkers("zyl(-su)spe*nd"), exception);
                }
                break;
            case 1:
                try {
                    // Rethrows a failure delivered on resumption so that it ends as a Failure, not
                    // a thrown exception.
                    ResultKt.throwOnFailure($result);
                } catch (Exception exception) {
                    return LogUtil.logError("err(or=", new StringBuilder(), exception, AppHelper.removeMarkers("zyl(-su)spe*nd"), exception);
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            ApiResponse response = (ApiResponse) $result;
            // A body of another type throws ClassCastException, and a null body makes the getters
            // below throw NullPointerException. The catch returns either one as a Failure.
            ShowModelProfile body = (ShowModelProfile) response.body;
            // Copies twelve profile fields one to one, in the order the constructor takes them.
            // Any field added or reordered in either type has to be mirrored here.
            return new Success(new ShowMissedOutboundCallModel(body.getShow_model(), body.getTitle(), body.getContent(), body.getAvatar_url(), body.getNickname(), body.getAge(), body.getGender(), body.getCountry(), body.getIntimacy_level(), body.getIntimacy_icon(), body.getCall_rebate_minute(), body.getAnchor_uid()), response.sequenceId, response.headers);
        } catch (Exception exception) {
            return LogUtil.logError("err(or=", new StringBuilder(), exception, AppHelper.removeMarkers("zyl(-su)spe*nd"), exception);
        }
    }
}
