/*
 * Job host for the tracker job. The job always starts as completed, and each update asks the
 * shared rate limiter whether the job may finish now or must wait.
 */
package app.tracker;

import app.live.ui3.BottomInsetListener;
import logging.Defaults;
import job.host.JobScheduleRequest;
import job.host.JobStatus;
import logging.LogPrinter;
import logging.TaggedLogger;
import ratelimit.RateDecision;
import scheduler.JobBase;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import job.host.AbstractJobHost;

import static app.text.AppHelper.removeMarkers;

public final class TrackerTask extends AbstractJobHost {
    public static final String TRACKER_NAME = VersionInfo.TRACKER;
    public static final TaggedLogger LOGGER;

    static {
        LogPrinter printer = Defaults.getPrinter();
        LOGGER = BottomInsetListener.createPair(printer, printer, removeMarkers("Tra(cke)r"), TRACKER_NAME);
    }

    @Override
    public final JobStatus getInitialStatus(JobBase job) {
        AlarmNotifyRequest context = (AlarmNotifyRequest) job;
        // The status does not depend on the job: every call returns a completed status.
        return JobStatus.completedStatus();
    }

    @Override
    public final JobScheduleRequest createUpdate(JobBase job) {
        AlarmNotifyRequest context = (AlarmNotifyRequest) job;
        // An unlimited limiter skips both the lock and the attempt.
        if (context.rateLimiter.isUnlimited()) {
            return JobScheduleRequest.completedNow();
        } else {
            // Locking on the limiter object serializes attempts from hosts that share it.
            synchronized (context.rateLimiter) {
                RateDecision decision = context.rateLimiter.attempt(false);
                // An allowed attempt gives completedNow. A refused but valid decision waits
                // waitMillis, so 3000 gives delayed(3000). A refused and invalid decision gives
                // noDelay.
                return !decision.allowed
                        ? (decision.valid
                        ? JobScheduleRequest.delayed(decision.waitMillis)
                        : JobScheduleRequest.noDelay())
                        : JobScheduleRequest.completedNow();
            }
        }
    }

    public TrackerTask(TaggedLogger logger, String name) {
        super(logger, name);
    }
}
