/*
 * Moves a private-room action report off the caller's context. Its coroutine body switches to the
 * IO dispatcher with withContext, runs a CallReportSender there for the same call info and action,
 * and waits for it to finish. The state machine has two states, and label 1 means the withContext
 * call has already been made. Any other label throws.
 */
package app.call10;

import app.privateroom3.PrivateRoomAction;

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;

import app.text.AppHelper;

public final class PrivateRoomCallReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PrivateRoomCallInfo callInfo;
    public final PrivateRoomAction action;

    /**
     * 构造器
     * @param callInfo 通话信息
     * @param action 上报的动作
     */
    public PrivateRoomCallReporter(PrivateRoomCallInfo callInfo, PrivateRoomAction action, Continuation continuation) {
        super(2, continuation);
        this.callInfo = callInfo;
        this.action = action;
    }

    /**
     * 创建 Continuation
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new PrivateRoomCallReporter(callInfo, action, (Continuation) continuation);
    }

    /**
     * 协程 invoke 方法
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivateRoomCallReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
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
                DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
                // Built with a null continuation. withContext starts this block through create, so
                // this instance only carries the arguments.
                Function2 sender = new CallReportSender(callInfo, action, null);
                // Advanced before the call so that the resume lands in case 1 and the report is
                // not started twice.
                this.label = 1;
                if (BuildersKt.withContext(dispatcher, sender, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // Rethrows a failure from the IO-side report. Otherwise the sender's result is
                // discarded and Unit is returned.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
