/*
 * Decides, each time the job host asks, whether a wait measured from the recorded install time is
 * over. It finishes at once when the session tracker is marked inactive, or when the current time
 * has passed install time plus the configured timeout. Otherwise it asks to be run again after the
 * time left. Its initial status is always completed.
 */
package app.install;

import app.fileutil.FileUtils;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;
import job.host.JobScheduleRequest;
import job.host.JobStatus;
import job.host.AbstractJobHost;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import logging.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;
import session.tracking.SessionTracker;

public final class DelayedPayloadJob extends AbstractJobHost
{
    public static final TaggedLogger jobInfo;

    static
    {
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), VersionInfo.payloadKey);
    }

    public static final String payloadKey;

    static
    {
        payloadKey = VersionInfo.payloadKey;
    }

    @Override
    public final JobScheduleRequest createUpdate(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        final SessionTracker session = (SessionTracker)jobContext.session;
        final boolean destroyed;
        // The inactive flag is read while holding the session's own monitor, the same lock the
        // jobs in this package take before reading session fields.
        synchronized (session)
        {
            destroyed = session.inactive;
        }
        JobScheduleRequest jobScheduleRequest;
        if (destroyed)
        {
            jobScheduleRequest = JobScheduleRequest.completedNow();
        }
        else
        {
            final long installTimeMillis = ((ProfileController)jobContext.profile).getSessionState().getInstallTimeMillis();
            // The configured timeout is in seconds and is converted to milliseconds so it can be
            // added to the millisecond install timestamp.
            final long secondsToMillis = FileUtils.secondsToMillis(((ProfileController)jobContext.profile).getInitStore().getResponse().intervals.timeoutSeconds);
            // Example: install at 1,000,000 ms with a 30 s timeout gives a deadline of 1,030,000.
            // At 1,010,000 the job is delayed by 20,000 ms. At 1,030,001 it completes. At exactly
            // 1,030,000 the test fails, so it is delayed by 0.
            if (System.currentTimeMillis() > installTimeMillis + secondsToMillis)
            {
                jobScheduleRequest = JobScheduleRequest.completedNow();
            }
            else
            {
                jobScheduleRequest = JobScheduleRequest.delayed(installTimeMillis + secondsToMillis - System.currentTimeMillis());
            }
        }
        return jobScheduleRequest;
    }

    @Override
    public final JobStatus getInitialStatus(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        return JobStatus.completedStatus();
    }

    public DelayedPayloadJob(final TaggedLogger taggedLogger, final String s)
    {
        super(taggedLogger, s);
    }
}
