/*
 * Decides whether the install step still needs to run. It returns noDelay while the init store is
 * not ready or no install time is recorded. It returns completedNow when the install was recorded
 * as non-local. For a local install, it returns noDelay only when the init response's
 * general.active flag is false and the privacy manager has no active Install event; otherwise it
 * completes. Its initial status is a new JobStatus(false). This matches the conditions under which
 * InstallJob.shouldComplete returns true.
 */
package app.install;

import app.install2.InstallState;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.privacy.PrivacyManager;
import app.state2.EventType;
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

public final class InstallCheckJob extends AbstractJobHost
{
    public static final TaggedLogger jobInfo;

    static
    {
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), VersionInfo.checkKey);
    }

    public static final String checkKey;

    static
    {
        checkKey = VersionInfo.checkKey;
    }

    @Override
    public final JobScheduleRequest createUpdate(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        JobScheduleRequest jobScheduleRequest;
        // An init store that is not ready always yields noDelay, before any session state is
        // looked at.
        if (((ProfileController)jobContext.profile).getInitStore().isReady())
        {
            if (!((ProfileController)jobContext.profile).getSessionState().hasInstallTime())
            {
                jobScheduleRequest = JobScheduleRequest.noDelay();
            }
            else
            {
                final InstallState sessionState = ((ProfileController)jobContext.profile).getSessionState();
                final boolean sessionLocal;
                // sessionLocal is read under the install state's monitor, the same lock InstallJob
                // uses for this field.
                synchronized (sessionState)
                {
                    sessionLocal = sessionState.sessionLocal;
                }
                if (sessionLocal)
                {
                    final boolean enabled = ((ProfileController)jobContext.profile).getInitStore().getResponse().general.active;
                    final boolean eligible = ((PrivacyManager)jobContext.privacy).getActiveEvents().contains(EventType.Install);
                    // Both must be false to rerun. Either the general.active flag or an active
                    // Install event is enough to complete.
                    if (!enabled && !eligible)
                    {
                        jobScheduleRequest = JobScheduleRequest.noDelay();
                    }
                    else
                    {
                        jobScheduleRequest = JobScheduleRequest.completedNow();
                    }
                }
                else
                {
                    jobScheduleRequest = JobScheduleRequest.completedNow();
                }
            }
        }
        else
        {
            jobScheduleRequest = JobScheduleRequest.noDelay();
        }
        return jobScheduleRequest;
    }

    @Override
    public final JobStatus getInitialStatus(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // Unlike the delayed jobs, whose initial status is completed, this job starts with a
        // status built from false.
        return new JobStatus(false);
    }

    public InstallCheckJob(final TaggedLogger taggedLogger, final String s)
    {
        super(taggedLogger, s);
    }
}
