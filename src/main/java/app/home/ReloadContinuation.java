package app.home;

/**
 * Continuation for requestMatchData that holds its result, label and current view model across
 * suspension.
 */
public final class ReloadContinuation extends Coroutines2.ContinuationImpl {
    public int label;
    public MeetMatchViewModel current;
    public Object result;
    public final MeetMatchViewModel owner;

    public ReloadContinuation(MeetMatchViewModel meetMatchViewModel, Coroutines.Continuation2<? super ReloadContinuation> continuation) {
        super((Coroutines.Continuation2) continuation);
        this.owner = meetMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;

        // Setting the sign bit marks the label, so requestMatchData treats this as a resume of its
        // own continuation, not a fresh call.
        this.label |= Integer.MIN_VALUE;

        return MeetMatchViewModel.requestMatchData(this.owner, this);
    }
}
