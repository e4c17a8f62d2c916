/*
 * Background job that asks the Samsung install referrer client for referrer data. onStart resets
 * the attempt count, and createResult calls connect, which opens a client and returns an async
 * result with a timeout from the TimingConfig. Each timeout resumption closes the client and
 * retries until the attempt limit produces a TimedOut result, and a client that cannot be created
 * ends the run with MissingDependency. onComplete stores a successful result in the session state
 * and the system collector.
 */
package app.referrer;

import app.referrer2.ReferrerStatus;
import com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient;

import java.util.List;

import app.config13.TimingConfig;
import app.fileutil.FileUtils;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.state2.EventType;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import jobs.AlarmNotifyRequest;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import scheduler.JobBase;

public final class ReferrerJob extends BaseJob
{
    public static final String TAG = "JobSamsungReferrer";
    public static final TaggedLogger LOG;
    static
    {
        final LogPrinter printer = Defaults.getPrinter();
        LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobSamsungReferrer");
    }
    /**
     * Static, so client creation and teardown are serialized across every ReferrerJob instance,
     * while client itself belongs to each instance.
     */
    public static final Object LOCK = new Object();
    public InstallReferrerClient client;
    /**
     * Connection attempts in the current run: onStart sets it to 1, and each timeout retry adds
     * one.
     */
    public int attempts;

    @Override
    public final AppHelper describe(JobBase x0) { return AppHelper.create(); }

    @Override
    public final boolean shouldComplete(JobBase base)
    {
        AlarmNotifyRequest job = (AlarmNotifyRequest)base;
        boolean granted = true;
        {
            // The double negation reduces to two conditions: the feature is enabled in the init
            // response, and the Install event key is allowed. Only then is a stored result
            // checked.
            if (!(!((ProfileController)job.profile).getInitStore().getResponse().samsungReferrer.enabled || !((DataCollectionManager)job.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("sam(sun)g_r*efe+rre,r"))))
            {
                final GatherResult spopt = ((ProfileController)job.profile).getSessionState().getSamsungReferrer();
                // Gives false when no result is stored or the stored result's isAttempted is
                // false, which for ReferrerGatherResult means NotGathered. Any other stored
                // status, TimedOut included, leaves true.
                if (spopt == null || !spopt.isAttempted())
                {
                    granted = false;
                }
            }
        }
        return granted;
    }

    @Override
    public final JobOutcome createResult(JobBase base, BillingManager arg)
    {
        return connect((AlarmNotifyRequest)base, arg);
    }

    public final JobResult<GatherResult> connect(AlarmNotifyRequest job, BillingManager arg)
    {
        final TimingConfig ptt = ((ProfileController)job.profile).getInitStore().getResponse().samsungReferrer;
        // A timeout resumption first closes the previous client, while other arguments go straight
        // to opening a new one.
        if (arg == BillingManager.ResumeAsyncTimeOut)
        {
            disconnect();
            // With getCount() = 2, timeouts move attempts from 1 to 2 to 3. The third timeout (3
            // >= 3) ends the run with TimedOut, so at most count + 1 connections are made.
            if (attempts >= ptt.getCount() + 1)
            {
                return JobResult.completeWith(ReferrerGatherResult.of(attempts, FileUtils.INSTANCE.elapsedSeconds(startedAt), ReferrerStatus.TimedOut));
            }
            ++attempts;
        }
        try
        {
            // Assigning the client and disconnecting share LOCK, so they never interleave.
            synchronized (LOCK)
            {
                client = InstallReferrerClient.newBuilder(job.config.context).build();
                client.startConnection(new ReferrerStateListener());
            }
        }
        catch (Throwable thr)
        {
            // Any Throwable, including a class of the SDK that is missing at runtime, ends the run
            // at once with MissingDependency and no retry.
            LOG.verbose(AppHelper.removeMarkers("Una(ble) to* cr+eat,e r-efe.rre/r c0lie1nt:2 ") + thr.getMessage());
            return JobResult.completeWith(ReferrerGatherResult.of(attempts, FileUtils.INSTANCE.elapsedSeconds(startedAt), ReferrerStatus.MissingDependency));
        }
        // Async result with the TimingConfig's timeout in milliseconds; a later call with
        // ResumeAsyncTimeOut is handled by the branch above.
        return JobResult.async(ptt.toMillis());
    }

    public final void disconnect()
    {
        synchronized (LOCK)
        {
            try
            {
                // The null check makes repeated calls harmless. client is cleared even when
                // endConnection throws, and that failure is only logged.
                if (client != null)
                {
                    client.endConnection();
                }
            }
            catch (Throwable thr)
            {
                LOG.verbose(AppHelper.removeMarkers("Una(ble) to* cl+ose, th-e r.efe/rre0r c1lie2nt:3 ") + thr.getMessage());
            }
            client = null;
        }
    }

    @Override
    public final void onComplete(JobBase x0, Object arg, boolean success)
    {
        AlarmNotifyRequest job = (AlarmNotifyRequest)x0;
        final GatherResult result = (GatherResult)arg;
        // A failed run or a null result stores nothing and records no key.
        if (success && result != null)
        {
            final ProfileController proc = (ProfileController)job.profile;
            proc.getSessionState().setSamsungReferrer(result);
            DataCollectionManager mapped = (DataCollectionManager)job.dataManager;
            mapped.getSystemCollector().setSamsungReferrer(result);
            mapped.recordKey(TrackedKey.SamsungReferrerCompleted);
        }
    }

    @Override
    public final void onStart(JobBase job)
    {
        // Resets the counter so that each run gets the full retry budget.
        attempts = 1;
    }

    public ReferrerJob(String name, List trackers, ActionMessage trigger, JobPriority priority, TaggedLogger logger)
    {
        super(name, trackers, trigger, priority, logger);
    }
}
