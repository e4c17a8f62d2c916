/*
 * Moves the ring step for a private-room call onto the IO dispatcher. It runs a
 * PrivateRoomRingNotifier with the same call info and notifyOnly flag inside withContext and waits
 * for it. Like the other coroutine bodies here, label 0 starts the work, label 1 resumes after it,
 * and any other label throws.
 */
package app.call10;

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

public final class PrivateRoomRingLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PrivateRoomCallInfo callInfo;
    /**
     * Passed unchanged to PrivateRoomRingNotifier, which uses it to choose between posting an
     * event and starting the activity.
     */
    public final boolean notifyOnly;

    /**
     * 构造器
     * @param callInfo 通话信息
     * @param notifyOnly 为 true 时只发送事件，不打开页面
     */
    public PrivateRoomRingLauncher(PrivateRoomCallInfo callInfo, boolean notifyOnly, Continuation continuation) {
        super(2, continuation);
        this.callInfo = callInfo;
        this.notifyOnly = notifyOnly;
    }

    /**
     * 创建 Continuation
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new PrivateRoomRingLauncher(callInfo, notifyOnly, (Continuation) continuation);
    }

    /**
     * 协程 invoke 方法
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivateRoomRingLauncher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * 协程逻辑
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // The field is read directly. Only state 0 does any work, so no local copy of the label is
        // kept.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
                Function2 launcher = new PrivateRoomRingNotifier(callInfo, notifyOnly, null);
                // Advanced before withContext so that a suspended run resumes in case 1 instead of
                // starting a second notifier.
                this.label = 1;
                if (BuildersKt.withContext(dispatcher, launcher, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // A failure thrown inside the notifier is rethrown here. On success the body
                // returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
