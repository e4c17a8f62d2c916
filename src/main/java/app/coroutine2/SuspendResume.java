package app.coroutine2;

public final class SuspendResume extends gYv.iq {

    public final ReportManager owner;

    public int label;

    public Object result;

    public SuspendResume(ReportManager owner, gSL.is_2<? super SuspendResume> continuation) {
        super((gSL.is_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the continuation as resumed
        label |= Integer.MIN_VALUE;
        ReportManager reportManager = ReportManager.INSTANCE;
        // Passing this same object back lets fetchConfig read label and result and continue from
        // where it suspended.
        return owner.fetchConfig(this);
    }
}
