/*
 * Emits a countdown into a flow collector as a hand-written coroutine state machine. create makes
 * a fresh copy holding the start count and the collector, invoke runs that copy, and invokeSuspend
 * resumes from the saved state. State 0 starts at startCount, state 1 means an emit just
 * suspended, and state 2 means a one-second delay just suspended. Each value is emitted, then a
 * delay runs, then the counter drops by one until it goes below 0. For startCount 3 the collector
 * receives 3, 2, 1, 0, with a delay after each value, including the last.
 */
package app.audio2;

import app.text.StringDecoder.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow body that emits startCount down to 0, waiting one second after each value.
 */
public final class CountdownEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the FlowCollector across suspensions; create sets it, and it is written again before
     * every suspension point.
     */
    private Object L$0;
    public int counter;
    /**
     * Resume label: 0 before the first run, 1 after an emit suspended, 2 after a delay suspended;
     * any other value makes invokeSuspend throw.
     */
    public int state;
    public final int startCount;

    public CountdownEmitter(int startCount, Continuation<? super CountdownEmitter> completion) {
        super(2, (Continuation) completion);
        this.startCount = startCount;
    }

    @Override
    public final Continuation<Unit> create(Object flowCollector, Continuation<?> completion) {
        final CountdownEmitter countdownFlow = new CountdownEmitter(this.startCount, (Continuation) completion);
        countdownFlow.L$0 = flowCollector;
        return (Continuation<Unit>) (Continuation) countdownFlow;
    }

    @Override
    public final Object invoke(Object flowCollector, Object completion) {
        return ((CountdownEmitter) (Object) create((FlowCollector) flowCollector, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        FlowCollector collector;
        int counter;
        if (label != 0) {
            int current;
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers(""));
                }
                // Resumed after the delay, so only the decrement and the next loop pass remain.
                current = this.counter;
                collector = (FlowCollector) L$0;
                ResultKt.throwOnFailure(result);
            } else {
                // Resumed after an emit, so the delay for that value has not run yet and is
                // started here before the decrement.
                current = this.counter;
                collector = (FlowCollector) L$0;
                ResultKt.throwOnFailure(result);
                L$0 = collector;
                this.counter = current;
                this.state = 2;
                if (DelayKt.delay(1000L, this) == suspended) {
                    return suspended;
                }
            }
            counter = current - 1;
        } else {
            ResultKt.throwOnFailure(result);
            collector = (FlowCollector) L$0;
            counter = startCount;
        }
        while (true) {
            // The loop ends only once the counter is below 0, so 0 itself is still emitted.
            if (-1 >= counter) {
                return Unit.INSTANCE;
            }
            Integer value = new Integer(counter);
            L$0 = collector;
            this.counter = counter;
            this.state = 1;
            if (collector.emit(value, this) == suspended) {
                return suspended;
            }
            L$0 = collector;
            this.counter = counter;
            this.state = 2;
            if (DelayKt.delay(1000L, this) == suspended) {
                // Breaking out returns COROUTINE_SUSPENDED, and the delay later resumes this
                // object with state 2.
                break;
            }
            counter--;
        }
        return suspended;
    }
}
