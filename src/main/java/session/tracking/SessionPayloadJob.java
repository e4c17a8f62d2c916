/*
 * A job that transmits payloads from the profile's session queue, making one attempt per
 * createResult call. It registers itself on the queue in describe and counts attempts from 1 in
 * onStart. It finishes once the queue is empty, and an Add event on the queue calls
 * awaitDependencies. Every JobBase it receives is cast to AlarmNotifyRequest whose profile is a
 * ProfileController.
 */
package session.tracking;

import android.util.Pair;

import java.util.List;

import billing.query.JobOutcome;
import billing.query.BillingManager;
import billing.query.ActionMessage;

import jobs.AlarmNotifyRequest;
import billing.query.BaseJob;
import jobs.VersionInfo;

import app.state2.BufferListener;

import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.install2.ProfileController;
import app.task4.JobPriority;
import app.text.AppHelper;
import app.empty.AppUtils;
import logging.Defaults;
import scheduler.JobBase;
import queue.QueueAction;

public final class SessionPayloadJob extends BaseJob implements BufferListener {
    public static final String JOB_TAG;
    public static final TaggedLogger LOG;
    /**
     * Passed to each transmit attempt; onStart resets it to 1, and it grows only when an attempt
     * reports true.
     */
    public int sessionCount;

    static {
        // reading the field makes sure VersionInfo is initialized first
        List<String> tags = VersionInfo.names;
        JOB_TAG = "JobPayloadQueueSessions";
        LogPrinter printer = Defaults.getPrinter();
        LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobPayloadQueueSessions");
    }

    public SessionPayloadJob(String str, List list, ActionMessage actionMessage, JobPriority jobPriority, TaggedLogger taggedLogger) {
        super(str, list, actionMessage, jobPriority, taggedLogger);
    }

    /**
     * Each call makes one transmit attempt against the session queue of the request's profile.
     */
    @Override
    public final JobOutcome createResult(JobBase jobBase, BillingManager billingManager) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        int i6 = this.sessionCount;
        // AppUtils.tryTransmitPayload returns a Pair: the Boolean first decides whether the count
        // grows, and the JobOutcome second is what this method returns.
        Pair tryTransmitPayload = AppUtils.tryTransmitPayload(LOG, i6, alarmNotifyRequest, ((ProfileController) alarmNotifyRequest.profile).getSessionQueue());
        if (((Boolean) tryTransmitPayload.first).booleanValue()) {
            this.sessionCount++;
        }
        return (JobOutcome) tryTransmitPayload.second;
    }

    @Override
    public final void onComplete(JobBase jobBase, Object obj, boolean z6) {
    }

    @Override
    public final void onStart(JobBase jobBase) {
        this.sessionCount = 1;
    }

    /**
     * Adding itself as a BufferListener here is what routes queue events to onEvent.
     */
    @Override
    public final AppHelper describe(JobBase jobBase) {
        ((ProfileController) ((AlarmNotifyRequest) jobBase).profile).getSessionQueue().addListener(this);
        return new AppHelper();
    }

    @Override
    public final boolean shouldComplete(JobBase jobBase) {
        // The job is done once the session queue holds nothing.
        return ((ProfileController) ((AlarmNotifyRequest) jobBase).profile).getSessionQueue().getCount() == 0;
    }

    @Override
    public final void onEvent(QueueAction queueAction) {
        if (queueAction == QueueAction.Add) {
            awaitDependencies();
        }
    }
}
