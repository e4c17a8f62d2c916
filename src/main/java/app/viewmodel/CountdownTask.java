package app.viewmodel;

import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import task.BaseTask;

public final class CountdownTask extends BaseTask {
    public int count;

    public hWJ.dm7_2 job;

    public final StringLiveData log = new StringLiveData(null);

    public final BooleanLiveData state = new BooleanLiveData(null);

    /**
     * Cancels only a job that is set, not cancelled and not completed, then clears it. A finished
     * or cancelled job stays referenced.
     */
    @Override
    public final void release() {
        hWJ.cI6_2 active;
        hWJ.cI6_2 running = this.job;
        if (running != null && !running.isCancelled() && (active = this.job) != null && !active.isCompleted()) {
            hWJ.cI6_2 toCancel = this.job;
            if (toCancel != null) {
                toCancel.cancel(null);
            }
            this.job = null;
        }
    }
}
