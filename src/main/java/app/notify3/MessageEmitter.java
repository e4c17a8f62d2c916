/*
 * Coroutine body that publishes one IM message to NotificationHub.messageFlow. It calls emit on
 * its first run. If emit suspends, the body returns COROUTINE_SUSPENDED and, when resumed with
 * label 1, finishes with Unit.
 */
package app.notify3;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.text.AppHelper;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class MessageEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before emitting and 1 once emit has been called; any other value is rejected.
     */
    public int label;
    public final IMMessage message;

    public MessageEmitter(IMMessage iMMessage, Continuation<? super MessageEmitter> continuation) {
        super(2, (Continuation) continuation);
        this.message = iMMessage;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a new instance carrying the same message.
        return (Continuation<Unit>) (Continuation) new MessageEmitter(this.message, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MessageEmitter) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean suspended = false;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                MutableSharedFlow<IMMessage> messageFlow = NotificationHub.messageFlow;
                // Set before emit so that a resume after suspension lands in case 1 instead of
                // emitting a second time.
                this.label = 1;
                if (messageFlow.emit(this.message, this) == coroutine_suspended) {
                    suspended = true;
                }
                // When emit finished without suspending, the coroutine completes right away with
                // Unit.
                if (!suspended) {
                    return Unit.INSTANCE;
                }
                return coroutine_suspended;
            case 1:
                // Rethrows a failure or cancellation that arrives with the resume.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
