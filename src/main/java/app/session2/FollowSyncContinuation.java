/*
 * Stores removeFollow's resume step and resumed value, along with the FollowCache that
 * removeFollow is called on again.
 */
package app.session2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for FollowCache.removeFollow; it keeps only label and result.
 */
public final class FollowSyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FollowCache viewModel;

    public FollowSyncContinuation(FollowCache viewModel, Continuation<? super FollowSyncContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and leaves the step bits intact; for
        // example, step 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null on this path, so removeFollow can only recover its inputs
        // from this object.
        return FollowCache.removeFollow(this.viewModel, null, null, this);
    }
}
