package colorspace;

import billing.query.ActivityStateTracker;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobResult;
import task.Action;

/**
 * One callback class shared by several owners; kind says which owner's work it does (like
 * SwitchCallback beside it). Worked out from its callers:
 * kind 2, BaseJob's delay task (Task2): when the delay has elapsed, posts a ResumeDelay result
 * that applies only while the job is still RunningDelay, the same way waitForDependencies posts
 * ResumeWaitForDependencies.
 * kind 3, AttributionTracker: the tracker handed to AttributionJob as its fetcher; DispatchTask3
 * reads it back through [tracker] to store the attribution result on it.
 * Kinds 4 (RoomListPanel's item click), 5 (UserListFragment's adapter) and 8 (SessionListRequest's
 * pair conversion) target types that their callers' classes do not declare yet.
 */
public final class TrackerCallback implements Action {
    /** The owner this callback works for. */
    public final Object tracker;
    public final int kind;

    public TrackerCallback(Object tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        if (kind == 2) {
            ((BaseJob) tracker).postState(new JobResult<>(BillingManager.ResumeDelay, null, -1), ActivityStateTracker.RunningDelay);
        }
    }
}
