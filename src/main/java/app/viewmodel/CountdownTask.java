/*
 * Holds a countdown's remaining count, its coroutine job, and the log and state live data that
 * CountdownCoroutine posts to.
 */
package app.viewmodel;

import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import task.BaseTask;
import kotlinx.coroutines.Job;

public final class CountdownTask extends BaseTask {
    public int count;

    public Job job;

    public final StringLiveData log = new StringLiveData(null);

    public final BooleanLiveData state = new BooleanLiveData(null);

    @Override
    public final void release() {
        Job active;
        Job running = this.job;
        // Cancels and clears job only while it is set, not cancelled and not completed; otherwise
        // job is left as it is.
        if (running != null && !running.isCancelled() && (active = this.job) != null && !active.isCompleted()) {
            Job toCancel = this.job;
            if (toCancel != null) {
                toCancel.cancel(null);
            }
            this.job = null;
        }
    }
}
