/*
 * Coroutine body that waits for a duration in a given TimeUnit and then runs an action. label
 * drives the state machine. Case 0 converts the duration to milliseconds and calls delay; if delay
 * suspends, the marker is returned and the later resumption enters case 1. Both paths fall through
 * to the action, so it runs exactly once after the wait. invoke makes a fresh copy through create
 * and starts it at case 0.
 */
package app.ui10;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;

import app.text.StringDecoder;

import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class DelayedInvoke extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final Function0<Unit> action;
    public final long duration;
    public final TimeUnit unit;

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                // For example, 2 SECONDS gives 2000. TimeUnit.toMillis saturates at Long.MAX_VALUE
                // instead of overflowing.
                long delayMillis = this.unit.toMillis(this.duration);
                // Set before calling DelayKt.delay, so that if it returns the suspended marker, the later
                // resumption enters case 1.
                this.label = 1;
                if (DelayKt.delay(delayMillis, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                // Reached when delay completes without suspending, for example when the delay is
                // zero or negative.
                break;
            case 1:
                ResultKt.throwOnFailure($result);
                break;
            // Any label other than 0 or 1 means the state machine was resumed out of order.
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // An exception from the action propagates out of invokeSuspend to the caller or
        // continuation.
        this.action.invoke();
        return Unit.INSTANCE;
    }

    public DelayedInvoke(TimeUnit unit, long duration, Function0<Unit> action, Continuation<? super DelayedInvoke> $completion) {
        super(2, (Continuation)$completion);
        this.unit = unit;
        this.duration = duration;
        this.action = action;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // The copy keeps the same unit, duration and action and starts at label 0.
        return (Continuation<Unit>) (Continuation) new DelayedInvoke(this.unit, this.duration, this.action, (Continuation)$completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DelayedInvoke) (Object) this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
