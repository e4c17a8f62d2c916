/*
 * Holds the state of a suspended AnimatedViewHost.showView call. Its fields keep the view, the
 * transition, the saved host and other values across a suspension, and label records the point to
 * resume from.
 */
package app.anim;

import android.view.View;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransitionContinuation extends ContinuationImpl {
    public View view;
    public Object suspendedLocal;
    public Transition transition;
    public Object result;
    public int label;
    public AnimatedViewHost savedHost;
    public Object suspendedArgument;
    public final AnimatedViewHost host;

    public TransitionContinuation(AnimatedViewHost animatedViewHost, Continuation<? super TransitionContinuation> completion) {
        super((Continuation) completion);
        this.host = animatedViewHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Stores the resume value and sets label's top bit, the resumption flag; showView is then
        // entered again with this object, which carries the saved state.
        return this.host.showView(null, this);
    }
}
