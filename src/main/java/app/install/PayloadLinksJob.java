/*
 * Transmits entries from the identity link queue one at a time through
 * AppUtils.tryTransmitPayload. It keeps a cursor that starts at 1 on each start and advances only
 * when the helper reports success. describe registers the job as a listener on that queue. onEvent
 * responds to an Add action by calling awaitDependencies. shouldComplete returns true only when
 * the queue count is zero, so the job runs until the queue is drained.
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

public final class PayloadLinksJob extends BaseJob implements BufferListener
{
    public static final String jobName;

    static
    {
        final List<String> jobNames = VersionInfo.names;
        jobName = "JobPayloadQueueIdentityLinks";
        final LogPrinter printer = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobPayloadQueueIdentityLinks");
    }

    public static final TaggedLogger logger;
    /**
     * Passed to the transmit helper on every call. It is reset to 1 by onStart and incremented
     * only when the helper's first element is true.
     */
    public int payloadCursor;

    @Override
    public final JobOutcome createResult(final JobBase job, final BillingManager jobWaitState)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // The helper returns a pair: the first element is a Boolean for whether to advance the
        // cursor, and the second is the JobOutcome returned to the scheduler.
        final Pair tryTransmitPayload = AppUtils.tryTransmitPayload(PayloadLinksJob.logger, this.payloadCursor, jobContext, ((ProfileController)jobContext.profile).getIdentityLinkQueue());
        if ((Boolean)tryTransmitPayload.first)
        {
            ++this.payloadCursor;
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
        this.payloadCursor = 1;
    }

    @Override
    public final AppHelper describe(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        ((ProfileController)jobContext.profile).getIdentityLinkQueue().addListener((BufferListener)this);
        return new AppHelper();
    }

    @Override
    public final boolean shouldComplete(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // Completion depends only on the queue being empty, not on the cursor value.
        return ((ProfileController)jobContext.profile).getIdentityLinkQueue().getCount() == 0;
    }

    @Override
    public final void onEvent(final QueueAction queueAction)
    {
        // Only Add actions are handled. Any other queue action is ignored.
        if (queueAction == QueueAction.Add)
        {
            this.awaitDependencies();
        }
    }

    public PayloadLinksJob(final String s, final List list, final ActionMessage jobOptions, final JobPriority jobPriority, final TaggedLogger taggedLogger)
    {
        super(s, list, jobOptions, jobPriority, taggedLogger);
    }
}
