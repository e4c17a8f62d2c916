/*
 * Launched by AnimEndCoroutineListener, this coroutine writes a message into the fragment's count
 * text and waits two seconds without blocking the thread. It then moves the fragment to state 2
 * and refreshes its progress.
 */
package app.live.stage;

import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Two-step coroutine. Label 0 sets the count text and calls DelayKt.delay with 2000. On return, or on
 * resume at label 1, the fragment goes to state 2 and progress to 3.
 */
public final class DelayedTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Starts at 0 and is set to 1 just before suspending, so the resumed call skips the text step.
     */
    public int label;
    public final MatchFragment2 owner;

    public DelayedTextCoroutine(MatchFragment2 owner, Continuation<? super DelayedTextCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance with label back at 0, bound to the given continuation.
        return new DelayedTextCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((DelayedTextCoroutine) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        MatchFragment2 fragment = this.owner;
        // Any label other than 0 or 1 is a resume the state machine does not support, so it
        // throws.
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(result);
            TextView textView = fragment.countText;
            if (textView == null) {
                textView = null;
            }
            textView.setText(StringDecoder.decode("You(r d)rea*m g+irl, wi-ll .be /hid0den1 in2 123 se4con5ds.6 Do7n't8 le9t h:er ;sli<p a=way>\uff01"));
            this.label = 1;
            // When delay really suspends it returns the COROUTINE_SUSPENDED marker, and returning
            // that hands control back until the dispatcher calls invokeSuspend again with label 1.
            // If the scope is cancelled during the wait, throwOnFailure rethrows the cancellation
            // on resume, so setState(2) never runs.
            if (DelayKt.delay(2000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        int defaultState = MatchFragment2.DEFAULT_STATE;
        fragment.setState(2);
        fragment.updateProgress();
        return Unit.INSTANCE;
    }
}
