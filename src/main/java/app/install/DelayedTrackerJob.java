/*
 * Decides when the wait tied to the identity link queue is over. It completes at once when the
 * session tracker is inactive. It asks for a run with no delay while the queue still holds
 * entries. Once the queue is empty, it treats the queue's getSize() value as a millisecond base
 * time, adds the configured timeout, and either completes or waits out the remainder. Its initial
 * status is always completed.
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

public final class DelayedTrackerJob extends AbstractJobHost
{
    public static final TaggedLogger jobInfo;

    static
    {
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), VersionInfo.trackerKey);
    }

    public static final String trackerKey;

    static
    {
        trackerKey = VersionInfo.trackerKey;
    }

    @Override
    public final JobScheduleRequest createUpdate(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        final SessionTracker session = (SessionTracker)jobContext.session;
        final boolean destroyed;
        // The inactive flag is read under the session's monitor, as in the other jobs that read
        // session fields.
        synchronized (session)
        {
            destroyed = session.inactive;
        }
        JobScheduleRequest jobScheduleRequest;
        if (destroyed)
        {
            jobScheduleRequest = JobScheduleRequest.completedNow();
        }
        else if (((ProfileController)jobContext.profile).getIdentityLinkQueue().getCount() > 0)
        {
            jobScheduleRequest = JobScheduleRequest.noDelay();
        }
        else
        {
            // This getSize() value, not a stored install time, is the base that the timeout is
            // added to.
            final long size = ((ProfileController)jobContext.profile).getIdentityLinkQueue().getSize();
            final long secondsToMillis = FileUtils.secondsToMillis(((ProfileController)jobContext.profile).getInitStore().getResponse().intervals.timeoutSeconds);
            // Example: a base of 500,000 with a 60 s timeout gives 560,000. At 530,000 the job is
            // delayed 30,000 ms. Past 560,000 it completes.
            if (System.currentTimeMillis() > size + secondsToMillis)
            {
                jobScheduleRequest = JobScheduleRequest.completedNow();
            }
            else
            {
                jobScheduleRequest = JobScheduleRequest.delayed(size + secondsToMillis - System.currentTimeMillis());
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

    public DelayedTrackerJob(final TaggedLogger taggedLogger, final String s)
    {
        super(taggedLogger, s);
    }
}
