package app.home;

/**
 * Continuation for requestAnchorInfo that holds its result, label and current view model across
 * suspension.
 */
public final class UpdateContinuation extends Coroutines2.ContinuationImpl {
    public int label;
    public MeetMatchViewModel current;
    public Object result;
    public final MeetMatchViewModel owner;

    public UpdateContinuation(MeetMatchViewModel meetMatchViewModel, Coroutines.Continuation2<? super UpdateContinuation> continuation) {
        super((Coroutines.Continuation2) continuation);
        this.owner = meetMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;

        // Setting the sign bit marks the label, so requestAnchorInfo treats this as a resume of
        // its own continuation, not a fresh call.
        this.label |= Integer.MIN_VALUE;

        return MeetMatchViewModel.requestAnchorInfo(this.owner, null, this);
    }
}
