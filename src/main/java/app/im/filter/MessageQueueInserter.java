/*
 * onEach action that puts each incoming NimMessageInfo into CacheHolder.pendingMessages, where
 * MessageBatchCollector later drains it. create stores the message in a new instance;
 * invokeSuspend does the put without suspending and returns Unit.
 */
package app.im.filter;

import com.alnera.video.vibe.lib_commons.model.NimMessageInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MessageQueueInserter extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object message;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MessageQueueInserter messageQueueInserter = new MessageQueueInserter(2, continuation);
        messageQueueInserter.message = obj;
        return (Continuation<Unit>) (Continuation) messageQueueInserter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageQueueInserter) (Object) create((NimMessageInfo) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            // put blocks the thread while the queue is full. Any exception, checked ones included,
            // is rethrown unchanged through sneakyThrow.
            CacheHolder.pendingMessages.put((NimMessageInfo) this.message);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public MessageQueueInserter() {
        super(0);
        throw null;
    }

    public MessageQueueInserter(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is not checked at runtime, so the original Throwable propagates as it is;
        // the RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
