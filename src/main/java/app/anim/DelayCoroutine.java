package app.anim;

import app.async.Delays;
import app.core.ResultChecks;
import app.core.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineState;
import app.function.Lambda2;
import app.text.StringDecoder;

/**
 * A suspend lambda that waits out the transition's delay and then finishes with Unit; label
 * records where to resume.
 */
public final class DelayCoroutine extends ContinuationImpl implements Lambda2 {
    public int label;
    public final BaseTransition transition;

    public DelayCoroutine(BaseTransition baseTransition, Continuation<? super DelayCoroutine> completion) {
        super(2, (Continuation) completion);
        this.transition = baseTransition;
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> completion) {
        // Each create builds a fresh instance with label 0 that shares the same transition.
        return (Continuation<UnitValue>) (Continuation) new DelayCoroutine(this.transition, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((DelayCoroutine) (Object) create(receiver, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // Label 0 is the first run and label 1 is the resume after the delay.
        int i = this.label;
        if (i == 0) {
            ResultChecks.throwOnFailure(result);
            long delay = this.transition.getDelay();
            // Label is set before suspending, so a resume goes to the label 1 branch instead of
            // starting the delay again.
            this.label = 1;
            if (Delays.delay(delay, this) == coroutineState) {
                return coroutineState;
            }
        } else if (i != 1) {
            // Any label other than 0 or 1 is an invalid state.
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultChecks.throwOnFailure(result);
        }
        return UnitValue.INSTANCE;
    }
}
