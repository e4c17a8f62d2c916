/*
 * Transmits entries from the consent store queue one at a time through
 * AppUtils.tryTransmitPayload. It keeps a cursor that is reset to 1 on start and advanced only
 * when the helper reports success. describe subscribes the job to the store, and an Add event
 * calls awaitDependencies. shouldComplete returns true only once the store's count is zero.
 */
package app.install;

import android.util.Pair;

import java.util.List;

import app.empty.AppUtils;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.state2.BufferListener;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import logging.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import queue.QueueAction;
import scheduler.JobBase;

public final class PayloadUpdatesJob extends BaseJob implements BufferListener
{
    public static final String jobName;

    static
    {
        final List<String> jobNames = VersionInfo.names;
        jobName = "JobPayloadQueueUpdates";
        final LogPrinter printer = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobPayloadQueueUpdates");
    }

    public static final TaggedLogger logger;
    /**
     * Reset to 1 by onStart and handed to the transmit helper on each attempt. It moves forward
     * only on reported success.
     */
    public int updateCursor;

    @Override
    public final JobOutcome createResult(final JobBase job, final BillingManager jobWaitState)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // The first element of the returned pair decides whether the cursor advances, and the
        // second is the outcome given back to the scheduler.
        final Pair tryTransmitPayload = AppUtils.tryTransmitPayload(PayloadUpdatesJob.logger, this.updateCursor, jobContext, ((ProfileController)jobContext.profile).consentStore());
        if ((Boolean)tryTransmitPayload.first)
        {
            ++this.updateCursor;
        }
        return (JobOutcome)tryTransmitPayload.second;
    }

    @Override
    public final void onComplete(final JobBase job, final Object o, final boolean b)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
    }

    @Override
    public final void onStart(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // Every start restarts the cursor at 1, regardless of where the last run stopped.
        this.updateCursor = 1;
    }

    @Override
    public final AppHelper describe(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        ((ProfileController)jobContext.profile).consentStore().addListener((BufferListener)this);
        return new AppHelper();
    }

    @Override
    public final boolean shouldComplete(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // The job is complete exactly when the consent store holds no entries.
        return ((ProfileController)jobContext.profile).consentStore().getCount() == 0;
    }

    @Override
    public final void onEvent(final QueueAction queueAction)
    {
        // Only Add actions trigger awaitDependencies. Other queue actions are ignored.
        if (queueAction == QueueAction.Add)
        {
            this.awaitDependencies();
        }
    }

    public PayloadUpdatesJob(final String s, final List list, final ActionMessage jobOptions, final JobPriority jobPriority, final TaggedLogger taggedLogger)
    {
        super(s, list, jobOptions, jobPriority, taggedLogger);
    }
}
