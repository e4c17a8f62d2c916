/*
 * Runs the countdown as a state machine. Label 0 reads remaining as the fixed tick count and does
 * the first delay. Label 1 restores the saved target, total and index and continues the loop.
 * Locals are saved into fields before every delay so resuming can rebuild them.
 */
package app.viewmodel;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Counts the model's remaining seconds down once per second (posting each to remainingFlow) and sets
 * finishedFlow TRUE on reaching zero, as SimpleCountdownTask does.
 */
public final class ProgressCountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * target, total and index are locals saved across each suspension; progress is the view model
     * given at construction.
     */
    public CountdownViewModel target;
    public int label;
    public int total;
    public int index;
    public final CountdownViewModel progress;

    public ProgressCountdownCoroutine(CountdownViewModel countdownViewModel, Continuation<? super ProgressCountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        progress = countdownViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProgressCountdownCoroutine(progress, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProgressCountdownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CountdownViewModel viewModel;
        int index;
        int total;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = this.label;
        if (i2 != 0) {
            if (i2 != 1) {
                // Only labels 0 and 1 exist; anything else throws.
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            viewModel = this.target;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            viewModel = progress;
            // A remaining of 0 or less ends at once without posting anything.
            total = viewModel.remaining;
            index = 0;
            if (index >= total) {
                return Unit.INSTANCE;
            }
            this.target = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
            if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        do {
            // The decremented field is posted, so observers see remaining after this tick.
            // Example: remaining 2 posts 1 after one second, then 0 plus finishedFlow TRUE after
            // two, and the loop ends as index reaches total.
            viewModel.remainingFlow.postValue(--viewModel.remaining);
            if (viewModel.remaining == 0) {
                viewModel.finishedFlow.postValue(Boolean.TRUE);
            }
            index++;
            if (index >= total) {
                return Unit.INSTANCE;
            }
            this.target = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
