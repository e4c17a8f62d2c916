package app.install;

import android.util.Pair;

import java.util.List;

import app.empty.AppUtils;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.state2.BufferListener;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.JobOptions;
import billing.query.JobOutcome;
import billing.query.JobWaitState;
import jobs.JobContext;
import jobs.ScheduledJob;
import jobs.VersionInfo;
import logdefaults.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import queue.QueueAction;
import scheduler.JobBase;

/**
 * Sends entries from the identity link queue, driven by that queue's Add events.
 */
public final class PayloadLinksJob extends ScheduledJob implements BufferListener
{
    public static final String jobName;

    static
    {
        final List<String> jobNames = VersionInfo.names;
        jobName = "JobPayloadQueueIdentityLinks";
        final LogPrinter printer = Defaults.defaultPrinter();
        logger = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobPayloadQueueIdentityLinks");
    }

    public static final TaggedLogger logger;
    /**
     * Starts at 1 on each start and moves forward only when a transmit reports true.
     */
    public int payloadCursor;

    @Override
    public final JobOutcome run(final JobBase job, final JobWaitState jobWaitState)
    {
        final JobContext jobContext = (JobContext)job;
        // The pair must hold a Boolean first and a JobOutcome second. A null first fails on
        // unboxing.
        final Pair tryTransmitPayload = AppUtils.tryTransmitPayload(PayloadLinksJob.logger, this.payloadCursor, jobContext, ((ProfileController)jobContext.profile).getIdentityLinkQueue());
        if ((Boolean)tryTransmitPayload.first)
        {
            ++this.payloadCursor;
        }
        return (JobOutcome)tryTransmitPayload.second;
    }

    @Override
    public final void onResult(final JobBase job, final Object o, final boolean b)
    {
        final JobContext jobContext = (JobContext)job;
    }

    @Override
    public final void onStart(final JobBase job)
    {
        final JobContext jobContext = (JobContext)job;
        this.payloadCursor = 1;
    }

    @Override
    public final AppHelper prepare(final JobBase job)
    {
        final JobContext jobContext = (JobContext)job;
        ((ProfileController)jobContext.profile).getIdentityLinkQueue().addListener((BufferListener)this);
        return new AppHelper();
    }

    @Override
    public final boolean canRun(final JobBase job)
    {
        final JobContext jobContext = (JobContext)job;
        // Returns true only when the identity link queue is empty.
        return ((ProfileController)jobContext.profile).getIdentityLinkQueue().getCount() == 0;
    }

    @Override
    public final void onEvent(final QueueAction queueAction)
    {
        // Only Add actions request a run. All other queue actions are ignored.
        if (queueAction == QueueAction.Add)
        {
            this.requestRun();
        }
    }

    public PayloadLinksJob(final String s, final List list, final JobOptions jobOptions, final JobPriority jobPriority, final TaggedLogger taggedLogger)
    {
        super(s, list, jobOptions, jobPriority, taggedLogger);
    }
}
