/*
 * Keeps the state of MeetMatchViewModel.requestMatchData across suspension. Resuming stores the
 * result, marks the label and runs requestMatchData again with this object.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public int label;
    public MeetMatchViewModel current;
    public Object result;
    public final MeetMatchViewModel owner;

    public ReloadContinuation(MeetMatchViewModel meetMatchViewModel, kotlin.coroutines.Continuation<? super ReloadContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = meetMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;

        // Setting the sign bit tells requestMatchData that this is a resumption of this frame and
        // not a fresh call.
        this.label |= Integer.MIN_VALUE;

        return MeetMatchViewModel.requestMatchData(this.owner, this);
    }
}
