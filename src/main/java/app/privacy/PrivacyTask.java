/*
 * Job host that connects the privacy manager to the scheduler. When asked for its initial status,
 * it registers itself as a PrivacyCallback of the job's PrivacyManager. createUpdate reads the
 * manager's merged sleep flag. onRemoved runs when that flag changes and drains the current job's
 * scheduler.
 */
package app.privacy;

import java.util.List;

import app.deviceinfo2.CollectorHost;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;
import job.host.JobScheduleRequest;
import job.host.JobStatus;
import job.host.AbstractJobHost;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import scheduler.JobBase;
import scheduler.JobScheduler;

public final class PrivacyTask extends AbstractJobHost implements PrivacyCallback
{
    public static final String TAG = VersionInfo.PRIVACY_JOB;
    public static final TaggedLogger LOG;
    static
    {
        final LogPrinter printer = Defaults.getPrinter();
        LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), TAG);
    }
    @Override
    public final JobStatus getInitialStatus(JobBase base)
    {
        AlarmNotifyRequest job = (AlarmNotifyRequest)base;
        final List listeners = ((PrivacyManager)job.privacy).listeners;
        // Removing before adding keeps this task registered only once, even when the initial
        // status is requested again.
        listeners.remove(this);
        listeners.add(this);
        return JobStatus.completedStatus();
    }
    @Override
    public final JobScheduleRequest createUpdate(JobBase x0)
    {
        PrivacyManager thiz = ((PrivacyManager)((AlarmNotifyRequest)x0).privacy);
        // Reads enabled under the manager lock, which is the same lock that update runs under.
        synchronized (thiz)
        {
            // A set sleep flag yields JobScheduleRequest.noDelay, and a cleared one yields
            // completedNow.
            return thiz.enabled ? JobScheduleRequest.noDelay() : JobScheduleRequest.completedNow();
        }
    }
    @Override
    public final void onStateChanged(JobBase job, boolean isSleep)
    {
        // Only a true isSleep records the tracked key, and false does nothing.
        if (isSleep)
        {
            AlarmNotifyRequest co = (AlarmNotifyRequest)job;
            final CollectorHost col = co.dataManager;
            ((DataCollectionManager)col).recordKey(TrackedKey.PrivacySleepDisabled);
        }
    }
    @Override
    public final void onAdded()
    {
        // do nothing
    }
    /**
     * Called through PrivacyChangeNotifier when the manager's merged sleep flag has changed.
     */
    @Override
    public final void onRemoved()
    {
        ((JobScheduler)getCurrentJob().scheduler).drain();
    }
    public PrivacyTask(TaggedLogger logger, String name)
    {
        super(logger, name);
    }
}
