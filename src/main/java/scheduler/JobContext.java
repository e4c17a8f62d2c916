/*
 * Bundles the executor, the typed parameters and the owning scheduler, which JobScheduler hands to
 * every item on attach. The constructor casts the JobBase argument to the parameter type without a
 * check.
 */
package scheduler;

import app.threading.DispatchMarker;

import billing.query.JobRef;

public final class JobContext<JobHostParametersType> {
    public final DispatchMarker executor;
    public final JobHostParametersType params;
    public final JobRef<JobHostParametersType> scheduler;

    public JobContext(DispatchMarker executor, JobBase params, JobRef scheduler) {
        this.executor = executor;
        this.params = (JobHostParametersType) params;
        this.scheduler = scheduler;
    }
}
