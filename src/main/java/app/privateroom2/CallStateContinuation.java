/*
 * Continuation used while PrivateRoomFragment2.Companion.animateVideoVisibility is suspended.
 * owner is the fragment the call runs for. invokeSuspend records the resume value and calls the
 * method again with this same object.
 */
package app.privateroom2;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallStateContinuation extends ContinuationImpl {

    public MutableStateFlow flow;
    public Object result;
    public int labelBits;
    public PrivateRoomFragment2 holder;
    public LottieAnimationView lottieView;
    public final PrivateRoomFragment2 owner;

    public CallStateContinuation(PrivateRoomFragment2 fragment, Continuation continuation) {
        super(continuation);
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of labelBits flags the following call as a resumption of a
        // suspended run, not a fresh start.
        this.labelBits |= Integer.MIN_VALUE;
        return PrivateRoomFragment2.Companion.animateVideoVisibility(this.owner, 0, null, null, null, this);
    }
}
