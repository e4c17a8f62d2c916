/*
 * Keeps the state of MeetMatchViewModel.requestAnchorInfo across suspension. Resuming stores the
 * result, marks the label and runs requestAnchorInfo again with this object.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public int label;
    public MeetMatchViewModel current;
    public Object result;
    public final MeetMatchViewModel owner;

    public UpdateContinuation(MeetMatchViewModel meetMatchViewModel, kotlin.coroutines.Continuation<? super UpdateContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = meetMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;

        // The sign bit marks a resumption of this frame. The re-entry below passes null for the
        // key argument.
        this.label |= Integer.MIN_VALUE;

        return MeetMatchViewModel.requestAnchorInfo(this.owner, null, this);
    }
}
