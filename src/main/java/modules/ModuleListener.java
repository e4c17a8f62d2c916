package modules;

import billing.query.Job;
import job.host.JobHostContract;

/**
 * The listener role a module registry's owner registers through registerListener: modules hand it
 * the jobs they want run and the host contracts those jobs wait on.
 *
 * Worked out from Tracker2, the one listener (api.registerListener(this) through TrackerListener):
 * enqueue passes the job to its JobScheduler's submitJob, addJobListener passes the contract to the
 * scheduler's registerListener.
 */
public interface ModuleListener {

    void enqueue(Job<?> job);

    void addJobListener(JobHostContract<?> listener);
}
