package app.task.queue;

import app.net2.SessionEntry;
import app.net2.SessionRegistry;
import app.request.InterceptorChain;
import app.request.RequestExecutor;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import app.text.AppHelper;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one queued record: its request goes through the consumer's interceptors and last through
 * RequestExecutor, which sends it; the response goes to the record's callback. While it runs, the
 * record's id has a SessionEntry in SessionRegistry for the interceptors to fill in.
 */
public final class TaskExecutor extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Label 0 is the first run and 1 is the resume after the chain suspends. */
    public int label;
    public final TaskQueueConsumer consumer;
    public final TaskRecord record;

    public TaskExecutor(TaskQueueConsumer consumer, TaskRecord record, Continuation<? super TaskExecutor> completion) {
        super(2, (Continuation) completion);
        this.consumer = consumer;
        this.record = record;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new TaskExecutor(this.consumer, this.record, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((TaskExecutor) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                SessionRegistry.sessions.put(this.record.getId(), new SessionEntry());
                ArrayList<RequestHandler> interceptors = new ArrayList<>(this.consumer.pendingList);
                interceptors.add(new RequestExecutor());
                try {
                    this.label = 1;
                    result = new InterceptorChain(this.record.getId(), interceptors, 0, this.record.getRequest())
                            .produce(this.record.getRequest(), this);
                } catch (RuntimeException | Error e) {
                    SessionRegistry.sessions.remove(this.record.getId());
                    throw e;
                }
                if (result == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // The entry goes whether the chain answered or failed.
                SessionRegistry.sessions.remove(this.record.getId());
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        SessionRegistry.sessions.remove(this.record.getId());
        this.record.getCallback().invoke((Response2) result);
        return Unit.INSTANCE;
    }
}
