/*
 * Continuation frame for AppState.process: a resume stores the result, sets the top bit of flags,
 * and calls process again with this frame as its continuation.
 */
package app.call3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public AppState source;
    public String tag;
    public int flags;
    public final AppState receiver;

    public ContinuationState(AppState appState, kotlin.coroutines.Continuation<? super ContinuationState> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.receiver = appState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and leaves the lower flag bits
        // unchanged.
        this.flags |= Integer.MIN_VALUE;
        return AppState.process(this.receiver, null, this);
    }
}
