/*
 * Coroutine body that ticks a CountdownTask down once per second. On its first run it reads the
 * task's count as the number of ticks. It then repeats a loop: wait one second, decrement count,
 * post the formatted value to log and, at zero, post TRUE to state. Before each delay it saves its
 * locals into fields and sets label to 1, so a resumed call restores them and re-enters the loop.
 */
package app.viewmodel;

import app.text.StringDecoder;
import app.audio2.ResourceUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class CountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CountdownTask task;
    public int label;
    public int total;
    public int index;
    /**
     * Task passed in at construction; create copies it into each new instance.
     */
    public final CountdownTask taskRef;

    public CountdownCoroutine(CountdownTask countdownTask, Continuation<? super CountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        taskRef = countdownTask;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CountdownCoroutine(taskRef, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a fresh instance via create, which ignores the scope argument, and starts it with
        // Unit.
        return ((CountdownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CountdownTask countdownTask;
        int index;
        int total;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 exist; any other value is rejected here.
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            countdownTask = this.task;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            countdownTask = taskRef;
            // total is captured once, so the number of ticks is fixed even if count changes while
            // running; a count of 0 or below returns at once without posting.
            total = countdownTask.count;
            index = 0;
            if (index >= total) {
                return Unit.INSTANCE;
            }
            this.task = countdownTask;
            this.total = total;
            this.index = index;
            this.label = 1;
            // If delay completes without suspending, control falls straight into the loop.
            if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        do {
            // Example: count 3 posts 2, then 1, then 0 with state TRUE, one second apart, and
            // stops after the third tick.
            String text = ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fxv, --countdownTask.count);
            countdownTask.log.post(text);
            if (countdownTask.count == 0) {
                countdownTask.state.post(Boolean.TRUE);
            }
            int next = index + 1;
            if (next >= total) {
                return Unit.INSTANCE;
            }
            this.task = countdownTask;
            this.total = total;
            this.index = next;
            this.label = 1;
            index = next;
        } while (DelayKt.delay(1000L, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
