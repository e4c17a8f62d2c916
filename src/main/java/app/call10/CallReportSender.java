/*
 * Reports a private-room action to the private room service by running one endCall request as a
 * two-state suspendable coroutine body. create builds a fresh copy bound to a new continuation.
 * invoke runs create and then invokeSuspend. invokeSuspend either finishes at once, or suspends
 * with label set to 1 and later resumes through the same method. PrivateRoomCallReporter runs this
 * body on the IO dispatcher.
 */
package app.call10;

import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.privateroom3.PrivateRoomAction;
import app.privateroom3.PrivateRoomEndReason;

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.text.AppHelper;

/**
 * Coroutine body that calls endCall with the room call id, the action, 0 and the
 * current time (reason and extra at their defaults). It then drops the response.
 */
public final class CallReportSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the request and 1 after endCall has been issued. Any other value
     * makes invokeSuspend throw.
     */
    public int label;
    public final PrivateRoomCallInfo callInfo;
    public final PrivateRoomAction action;

    /**
     * 构造器
     * @param callInfo 通话信息
     * @param action 上报的动作
     */
    public CallReportSender(PrivateRoomCallInfo callInfo, PrivateRoomAction action, Continuation continuation) {
        super(2, continuation);
        this.callInfo = callInfo;
        this.action = action;
    }

    /**
     * 创建 Continuation
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets its own instance, so its label starts at 0. The first argument is not
        // used.
        return (Continuation) new CallReportSender(callInfo, action, (Continuation) continuation);
    }

    /**
     * 协程 invoke 方法
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast and never read. Passing Unit as the result starts the
        // body in state 0.
        return ((CallReportSender) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * 协程逻辑
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;

        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);

                PrivateRoomApi api = ServiceHolder.getService();
                String roomCallId = callInfo.getRoomCallId();
                PrivateRoomAction action = this.action;
                long startTime = System.currentTimeMillis();
                // The label is set before the call so that, if endCall suspends, the resumed
                // invokeSuspend enters case 1 and does not send the request again.
                this.label = 1;
                if (api.endCall(roomCallId, action, 0L, startTime, PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE, "", this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // A failed request surfaces here as an exception thrown to whoever awaits this
                // body. A successful response is dropped and Unit is returned.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
