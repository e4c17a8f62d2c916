/*
 * Countdown over CountdownViewModel.remaining. After each one-second delay it decrements
 * remaining, publishes the new value to remainingFlow, and sets finishedFlow to true when it
 * reaches zero. The number of ticks is remaining's starting value, kept in total, while index
 * counts ticks. counter, total and index are saved across each delay for the single resume label
 * 1.
 */
package app.viewmodel;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class SimpleCountdownTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CountdownViewModel counter;

    public int label;

    public int total;

    public int index;

    public final CountdownViewModel model;

    public SimpleCountdownTask(CountdownViewModel model, Continuation<? super SimpleCountdownTask> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SimpleCountdownTask(model, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((SimpleCountdownTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        int index;
        int total;
        CountdownViewModel counter;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            counter = this.counter;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            counter = model;
            total = counter.remaining;
            index = 0;
            // If remaining is 0 or below at the start, the task ends at once without publishing
            // anything.
            if (index >= total) {
                return Unit.INSTANCE;
            }
            this.counter = counter;
            this.total = total;
            this.index = index;
            this.label = 1;
            // The first decrement happens after the first delay, not immediately.
            if (DelayKt.delay(1000L, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        do {
            int remaining = --counter.remaining;
            counter.remainingFlow.setValue(Boxing.boxInt(remaining));
            // Example: starting at 3 publishes 2, 1 and 0, and sets finished on the third tick.
            // index then reaches 3, equal to total, and the task ends.
            if (counter.remaining == 0) {
                counter.finishedFlow.setValue(Boxing.boxBoolean(true));
            }
            // Stopping when index reaches total makes the loop run exactly total times.
            if (++index >= total) {
                return Unit.INSTANCE;
            }
            this.counter = counter;
            this.total = total;
            this.index = index;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != coroutine_suspended);
        // Reached only when the delay suspended. Resumption re-enters with label 1 and continues
        // the loop.
        return coroutine_suspended;
    }
}
