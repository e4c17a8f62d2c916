package app.remote.adapter;

import app.group.EmptyMessage;
import app.net3.ApiResponse;
import app.result.Success;
import app.chat.api.LogUtil;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// The group-report session RemoteServiceAdapter.streamSession runs on IO: takes the first response
// of the report flow (an EmptyMessage body); failures are logged and returned as the result. The
// report has no payload, so a Success carries Unit (ReportRepository only tells Success from failure).
public final class ReportGroupSession extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before first() is started, 1 after; other values mean a resume without invoke.
     */
    public int label;
    public final Flow $upstream;

    public ReportGroupSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Fresh instance per start, so label begins at 0 while the upstream flow is shared.
        return (Continuation<Unit>) (Continuation) new ReportGroupSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReportGroupSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Exceptions only; an Error from first() or the cast reaches the caller without logging.
        Exception throwable$iv;
        failed: {
            switch (this.label) {
                case 0:
                    // A failure given at start is rethrown outside the try and is not logged.
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$upstream;
                        // Set before first() so that a suspended call resumes into case 1.
                        this.label = 1;
                        $result = FlowKt.first(flow, this);
                        if ($result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        throwable$iv = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        // A failure of first() after suspending is rethrown inside the try and so
                        // is logged.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        throwable$iv = e;
                        break failed;
                    }
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse apiResponse = (ApiResponse) $result;
                // Only the body type is checked; a mismatch is logged, while a null body still
                // gives a Success.
                Object body = (EmptyMessage) apiResponse.body;
                return new Success(Unit.INSTANCE, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
