/*
 * Base for a host that tracks whether one job dependency is complete and reschedules itself
 * through the job's executor. attach must run first: it binds the JobContext once, asks the
 * subclass for the starting state through getInitialStatus and logs it. Each later setRunnable
 * call asks createUpdate for a JobScheduleRequest, records any change in completion, and replaces
 * the pending scheduled task when the delay is non-negative. Changes are then reported through
 * onStateChanged after the lock is released. State is guarded by one static lock shared by every
 * host.
 */
package job.host;

import app.call.ui2.MultiCallback;
import app.fileutil.FileUtils;
import app.task4.JobPriority;
import app.task4.ManagedTask;
import app.text.AppHelper;
import app.threading.TaskDispatcher;
import logging.TaggedLogger;
import scheduler.JobBase;
import scheduler.JobContext;
import task.Task2;

import java.util.Collections;
import java.util.List;

public abstract class AbstractJobHost<JobHostParametersType extends JobBase> implements JobHostContract<JobHostParametersType> {
    /**
     * Completion flag, read through isCompleted under the lock and changed by attach and
     * setRunnable.
     */
    public boolean completed;
    public final String id;
    public JobContext job;
    public final TaggedLogger logger;
    /**
     * Task scheduled by the latest setRunnable with a non-negative delay; null until then.
     */
    public ManagedTask pendingUpdate;
    public final List<String> dependencies = Collections.emptyList();
    /**
     * Static, so hosts of every subclass serialize on the same monitor.
     */
    public static final Object lock = new Object();
    /**
     * Captured at construction and logged as seconds since creation, separately from the job
     * parameters' own start time.
     */
    public final long startTime = System.currentTimeMillis();

    /**
     * Called on every setRunnable to decide the new completion state and whether to schedule
     * another update.
     */
    public abstract JobScheduleRequest createUpdate(JobHostParametersType jobhostparameterstype);

    /**
     * Called once, on the first successful attach, to seed the completion flag.
     */
    public abstract JobStatus getInitialStatus(JobHostParametersType jobhostparameterstype);

    /**
     * Hook run only when setRunnable sees the completion flag change; the default does nothing.
     */
    public void onStateChanged(JobHostParametersType jobhostparameterstype, boolean z) {
    }

    public AbstractJobHost(TaggedLogger taggedLogger, String str) {
        this.completed = false;
        this.pendingUpdate = null;
        this.id = str;
        this.logger = taggedLogger;
    }

    @Override
    public final void attach(JobContext<JobHostParametersType> jobContext) {
        synchronized (lock) {
            // Only the first context is kept; later attach calls return without re-reading the
            // initial status or logging.
            if (this.job != null) {
                return;
            }
            this.job = jobContext;
        }
        // Runs outside the lock, so a slow getInitialStatus does not block other hosts.
        JobStatus initialStatus = getInitialStatus(jobContext.params);
        this.completed = initialStatus.completed;
        TaggedLogger taggedLogger = this.logger;
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Ini(tia)liz*ed +to ,a d-efa.ult/ of0 "));
        sb.append(initialStatus.completed ? AppHelper.removeMarkers("com(ple)te") : AppHelper.removeMarkers("pen(din)g"));
        sb.append(AppHelper.removeMarkers(" at( "));
        // Elapsed seconds since the parameters' startTime; the params must be a JobBase for this
        // cast.
        sb.append(FileUtils.INSTANCE.elapsedSeconds(((JobBase) getCurrentJob().params).startTime));
        sb.append(AppHelper.removeMarkers(" se(con)ds *sin+ce ,SDK- st.art/ an0d "));
        sb.append(FileUtils.INSTANCE.elapsedSeconds(this.startTime));
        sb.append(AppHelper.removeMarkers(" se(con)ds *sin+ce ,cre-ate.d"));
        taggedLogger.verbose(sb.toString());
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final void setRunnable(boolean z) {
        // Throws if attach has not run yet, before createUpdate is reached.
        JobContext currentJob = getCurrentJob();
        JobScheduleRequest createUpdate = createUpdate((JobHostParametersType) currentJob.params);
        // Records a state change so onStateChanged can run after the shared monitor is released
        // rather than while holding it.
        boolean z2 = false;
        synchronized (lock) {
            if (this.completed != createUpdate.completed) {
                TaggedLogger taggedLogger = this.logger;
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("Upd(ate)d t*o "));
                sb.append(createUpdate.completed ? AppHelper.removeMarkers("com(ple)te") : AppHelper.removeMarkers("pen(din)g"));
                sb.append(AppHelper.removeMarkers(" at( "));
                sb.append(FileUtils.INSTANCE.elapsedSeconds(((JobBase) getCurrentJob().params).startTime));
                sb.append(AppHelper.removeMarkers(" se(con)ds *sin+ce ,SDK- st.art/ an0d "));
                sb.append(FileUtils.INSTANCE.elapsedSeconds(this.startTime));
                sb.append(AppHelper.removeMarkers(" se(con)ds *sin+ce ,cre-ate.d"));
                taggedLogger.verbose(sb.toString());
                this.completed = createUpdate.completed;
                z2 = true;
            }
            // A non-negative delay requests a new scheduled update, replacing any pending one
            if (createUpdate.delayMillis >= 0) {
                TaggedLogger taggedLogger2 = this.logger;
                // The delay is logged in seconds, so 2500 ms appears as 2.5.
                taggedLogger2.verbose(AppHelper.removeMarkers("Req(ues)ted* an+ up,dat-e i.n ") + (createUpdate.delayMillis / 1000.0d) + AppHelper.removeMarkers(" se(con)ds"));
                ManagedTask managedTask = this.pendingUpdate;
                // The earlier pending task is completed and dropped first, so the field only ever
                // holds the newest request.
                if (managedTask != null) {
                    managedTask.complete();
                }
                this.pendingUpdate = null;
                ManagedTask request = ((TaskDispatcher) currentJob.executor).createRequest(JobPriority.Primary, new Task2(new MultiCallback(currentJob.scheduler, 3)));
                // JobScheduleRequest.delayed(-300) arrives here clamped to 0 and is scheduled with
                // 0; completedNow and noDelay carry -1 and never reach this block.
                request.schedule(createUpdate.delayMillis);
                this.pendingUpdate = request;
            }
        }
        if (z2) {
            // Receives the new value, so a flip from pending to complete calls this with true.
            onStateChanged((JobHostParametersType) currentJob.params, createUpdate.completed);
        }
    }

    @Override
    public final boolean isCompleted() {
        boolean completed;
        // Read under the same lock that setRunnable holds while writing.
        synchronized (lock) {
            completed = this.completed;
        }
        return completed;
    }

    @Override
    public final List<String> getDependencies() {
        // Always the same empty immutable list, so this host reports no dependencies of its own.
        return this.dependencies;
    }

    public final JobContext getCurrentJob() {
        JobContext jobContext = this.job;
        if (jobContext != null) {
            return jobContext;
        }
        // Reached when attach was never called; setRunnable and the logging in attach both go
        // through here.
        throw new RuntimeException(AppHelper.removeMarkers("Dep(end)enc*y w+as ,not- in.iti/ali0zed"));
    }
}
