/*
 * Suspend lambda that waits for the transition's delay and then completes with Unit. It runs as a
 * state machine on label: state 0 starts the delay and suspends, and state 1 is entered when the
 * delay resumes it. Any other label means it was resumed before being invoked, so it throws.
 */
package app.anim;

import app.coroutine.DurationDelay;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class DelayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final BaseTransition transition;

    /**
     * Arity 2 matches the receiver-plus-continuation shape of Function2; completion is resumed
     * when the body finishes.
     */
    public DelayCoroutine(BaseTransition baseTransition, Continuation<? super DelayCoroutine> completion) {
        super(2, (Continuation) completion);
        this.transition = baseTransition;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each run gets a fresh instance bound to the same transition, so label starts again at 0.
        return (Continuation<Unit>) (Continuation) new DelayCoroutine(this.transition, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((DelayCoroutine) (Object) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            long delay = this.transition.getDelay();
            // label is set before the delay call so that the resumed call takes the state-1
            // branch.
            this.label = 1;
            // When the delay suspends, the marker goes back up the chain; otherwise control falls
            // through and Unit is returned at once.
            if (DurationDelay.delay(delay, this) == coroutineState) {
                return coroutineState;
            }
        } else if (i != 1) {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            // On resume, a failed delay (for example a cancellation) is rethrown here.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
