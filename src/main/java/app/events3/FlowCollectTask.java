/*
 * Coroutine body that pipes every event from CallEventBus into LiveEventHub through
 * FlowForwarder.instance. It runs as a two-state machine: state 0 starts collecting and state 1 is
 * the point where a suspended collection resumes. Collecting a SharedFlow never completes
 * normally, so each path ends either suspended or by throwing.
 */
package app.events3;

import app.call2.CallEventBus;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.SharedFlow;

public final class FlowCollectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;

    public FlowCollectTask() {
        super(0);
        throw null;
    }

    public FlowCollectTask(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Ignores the value argument; each start gets a fresh instance whose state begins at 0.
        return (Continuation<Unit>) (Continuation) new FlowCollectTask(2, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that isn't a CoroutineScope throws ClassCastException here.
        return ((FlowCollectTask) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int collectTemp = this.state;
        if (collectTemp == 0) {
            ResultKt.throwOnFailure($result);
            SharedFlow call2EventBus = CallEventBus.INSTANCE.getEvents();
            FlowForwarder forwarder = FlowForwarder.instance;
            // Set before collect so that a later resume lands in branch 1 rather than restarting
            // the collection.
            this.state = 1;
            if (call2EventBus.collect(forwarder, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            // Reached only if collect returns without suspending, which a SharedFlow collection
            // does not do normally.
            throw new KotlinNothingValueException();
        } else if (collectTemp == 1) {
            // Rethrows any failure the collection resumed with, such as cancellation.
            ResultKt.throwOnFailure($result);
            throw new KotlinNothingValueException();
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
