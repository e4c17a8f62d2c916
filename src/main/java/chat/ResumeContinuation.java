/*
 * Holds the resume state for ChatScreenFragment.collectMessages. When resumed, it stores the
 * result and calls collectMessages again with itself, so that function can continue from where it
 * suspended.
 */
package chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public int resultFlags;
    public Object result;
    public final ChatScreenFragment $panel;

    public ResumeContinuation(ChatScreenFragment panel, Continuation<? super ResumeContinuation> completion) {
        super((Continuation) completion);
        this.$panel = panel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed before re-entering the suspend function
        this.resultFlags |= Integer.MIN_VALUE;
        return ChatScreenFragment.collectMessages($panel, this);
    }
}
